/*
 * Dimension picker row that shows only a circular color swatch for an option's value, while the
 * name and selected flag go unused. White takes its own drawable, and other values tint one
 * drawable the holder reuses across binds.
 */
package com.ralvevex.app13807.recycler.holder.shop.dimensionpicker

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.parseColorOrNull

import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View)
    : BaseDimensionViewHolder(itemView) {

    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private var circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        option.value.let { value ->
            if (value.equals(WHITE_COLOR, true)){
                itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else{
                // A value that Color cannot parse, such as an empty string, shows no swatch. Otherwise
                // the drawable is tinted in place.
                val color = parseColorOrNull(value)
                if (color != null) circularBackgroundDrawable!!.colorizeDrawable(color)
                // Passing null clears any swatch left from the option this recycled row showed
                // before.
                itemView.findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(if (color != null) circularBackgroundDrawable else null)
            }
        }
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }
}
