/*
 * Shows a colour option as its name plus a swatch filled with the option's value. A thin black
 * border is added only for white, so the swatch stays visible against a light background.
 */
package com.ralvevex.app13807.recycler.holder.shop.cart

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.util.parseColorOrNull
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import kotlinx.android.synthetic.main.item_color_option_substance.view.*

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private val WHITE_COLOR = "#ffffff"
        private val BORDER_WIDTH = 1
    }

    fun bind(option: Option) = with(itemView) {
        optionNameTv.text = option.name

        // This is an exact string match, so "#FFFFFF" in upper case gets no border.
        if (option.value == WHITE_COLOR) {
            setupColorBorder(BORDER_WIDTH, Color.BLACK)
        } else {
            // Clears the border on every other bind, since a recycled holder may still carry the
            // white option's border.
            setupColorBorder(0, Color.WHITE)
        }

        // A value that Color can't parse leaves the shape as it is.
        parseColorOrNull(option.value)?.let { dimensionColor.colorizeBackgroundShape(it) }

    }

    private fun View.setupColorBorder(borderWidth: Int, color: Int) {
        dimensionColor.borderWidth = borderWidth
        dimensionColor.borderColor = color
    }

}
