/*
 * Common type for dimension picker rows: each subclass decides how to draw an option and what, if
 * anything, to do with its selected flag.
 */
package com.ralvevex.app13807.recycler.holder.shop.dimensionpicker

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.model.shop.productdetails.option.Option

abstract class BaseDimensionViewHolder(
        itemView: View
): RecyclerView.ViewHolder(itemView) {

    abstract fun bind(option: Option, isSelected: Boolean)
}
