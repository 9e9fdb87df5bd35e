/*
 * Shows the filtered product list from FilterableProductsListAdapter with a fixed substance item
 * layout, and hands the menu controller to each holder.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController) :
    FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder =
        SubstanceProductViewHolder(
            parent.inflate(R.layout.item_product_substance),
            menuController
        )

    /**
     * getItem indexes the filtered list, so this position matches the count that getItemCount
     * reported.
     */
    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
