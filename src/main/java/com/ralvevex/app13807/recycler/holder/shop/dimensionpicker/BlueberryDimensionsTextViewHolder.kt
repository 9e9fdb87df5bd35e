/*
 * Dimension picker row that shows an option's name and its value as plain text, and passes the
 * negated selected flag to the divider's visibleIf, so the selected row differs only by its
 * divider.
 */
package com.ralvevex.app13807.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.util.extension.android.visibleIf

class BlueberryDimensionsTextViewHolder(itemView: View)
    : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
        option.value.let { value ->
           itemView.findViewById<TextView>(R.id.dimensionValueTv).text = value
        }
        itemView.findViewById<View>(R.id.itemDivider).visibleIf(!isSelected)
    }
}
