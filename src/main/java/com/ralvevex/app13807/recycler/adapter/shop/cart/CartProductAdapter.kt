/*
 * Shows cart products from a fixed list and leaves the row layout and holder class to the current
 * shop template. Every holder gets the menu controller and the update callback, so a row can call
 * back to the owner of this adapter.
 */
package com.ralvevex.app13807.recycler.adapter.shop.cart

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.recycler.holder.shop.cart.BaseCartViewHolder

class CartProductAdapter(
    private val list: List<ProductModel>,
    private val menuController: MenuController,
    private val onUpdateListener: () -> Unit
) : RecyclerView.Adapter<BaseCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCartViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The template is read each time a holder is created, so new holders follow whatever
        // template the controller holds at that moment.
        val shopTemplate = menuController.shopTemplate
        return shopTemplate.createCartViewHolder(inflater, parent, menuController, onUpdateListener)
    }

    override fun onBindViewHolder(holder: BaseCartViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size
}
