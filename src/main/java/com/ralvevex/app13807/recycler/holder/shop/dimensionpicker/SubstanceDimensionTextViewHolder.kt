/*
 * Simplest dimension picker row: it writes only the option's value into its text view, ignoring
 * the option's name and the selected flag.
 */
package com.ralvevex.app13807.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.option.Option

class SubstanceDimensionTextViewHolder(itemView: View)
    : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionValueTv).text = option.value
    }
}
