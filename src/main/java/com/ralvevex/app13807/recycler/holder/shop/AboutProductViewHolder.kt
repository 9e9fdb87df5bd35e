/*
 * Shows one product description block in a list row, copying its title and body text into two text
 * views looked up once when the holder is created.
 */
package com.ralvevex.app13807.recycler.holder.shop

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.Description

class AboutProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val aboutProductTitleTv = itemView.findViewById<TextView>(R.id.item_about_product_title_tv)
    private val aboutProductDescriptionTv = itemView.findViewById<TextView>(R.id.item_about_product_description_tv)

    /**
     * Only assigns text, so each bind fully overwrites the previous item's content.
     */
    fun bind(model: Description){
        aboutProductTitleTv.text = model.title
        aboutProductDescriptionTv.text = model.text
    }
}
