/*
 * Dimension picker row that shows an option's name and a circular color swatch for its value, and
 * hides the divider for the selected option. White gets its own background drawable; any other
 * value is parsed into a color that tints one drawable the holder keeps for all its binds.
 */
package com.ralvevex.app13807.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.parseColor

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View)
    : BaseDimensionViewHolder(itemView) {

    /**
     * Both drawables are loaded once per holder, so each bind reuses the same instances.
     */
    private val circularWhiteBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {

        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name

        option.value.let { value ->
            if (value.equals(WHITE_COLOR, true)){
                itemView.findViewById<CircleImageView>(R.id.dimensionValueTv)
                    .setImageDrawable(circularWhiteBackgroundDrawable)
            }
            else{
                Timber.d("ColorTag%s",value)
                circularBackgroundDrawable!!.colorizeDrawable(parseColor(value))
                itemView.findViewById<CircleImageView>(R.id.dimensionValueTv)
                    .setImageDrawable(circularBackgroundDrawable)
            }
        }
        // Selected rows hide their divider; for example, isSelected true passes false to
        // visibleIf.
        itemView.findViewById<View>(R.id.itemDivider).visibleIf(!isSelected)
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }
}
