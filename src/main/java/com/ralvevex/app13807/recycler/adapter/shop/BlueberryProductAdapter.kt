/*
 * Shows the filtered product list from FilterableProductsListAdapter with a fixed blueberry item
 * layout, and hands the menu controller to each holder.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class BlueberryProductAdapter(private val menuController: MenuController) :
    FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder =
        EssentialProductViewHolder(
            parent.inflate(R.layout.item_product_blueberry),
            menuController
        )

    /**
     * getItem indexes the filtered list, so this position matches the count that getItemCount
     * reported.
     */
    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
