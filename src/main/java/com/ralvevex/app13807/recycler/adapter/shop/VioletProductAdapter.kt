/*
 * Shows a product list through the filterable base adapter: each row is inflated from the violet
 * product layout, given the menu controller, and rebound to whatever item the base adapter returns
 * for its position.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class VioletProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent.inflate(R.layout.item_product_violet), menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
