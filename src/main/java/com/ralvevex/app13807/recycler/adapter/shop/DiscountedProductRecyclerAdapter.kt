/*
 * Shows discounted products, one row each. The row layout comes from the controller's shop
 * template, and the controller's currency is applied when each row binds.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13807.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class DiscountedProductRecyclerAdapter : RecyclerView.Adapter<ItemDiscountedProductViewHolder> {
    private val menuController: MenuController
    private val productList: MutableList<DiscountedProductModel>

    constructor(menuController: MenuController) {
        this.menuController = menuController
        productList = ArrayList()
    }

    /**
     * Clears the list before adding, so this replaces the contents rather than appending to them,
     * then redraws all rows.
     */
    fun addAll(productModels: List<DiscountedProductModel>) {
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemDiscountedProductViewHolder {
        return ItemDiscountedProductViewHolder(
            viewGroup.inflate(menuController.shopTemplate.getDiscountedProductItemLayoutId())
        )
    }

    /**
     * The currency is read from menuController at each bind, so any row bound after a currency
     * change shows the new currency.
     */
    override fun onBindViewHolder(
        itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder,
        position: Int
    ) {
        itemDiscountedProductViewHolder.bind(
            productList[position],
            menuController.currency
        )
    }

    override fun getItemCount(): Int {
        return productList.size
    }
}
