/*
 * Shows a text option as two labels, its name and its value, without parsing or formatting either
 * one.
 */
package com.ralvevex.app13807.recycler.holder.shop.cart

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import kotlinx.android.synthetic.main.item_text_option_substance.view.*

class ItemSubstanceTextOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) = with(itemView) {
        optionNameTv.text = option.name
        optionValueTv.text = option.value
    }

}
