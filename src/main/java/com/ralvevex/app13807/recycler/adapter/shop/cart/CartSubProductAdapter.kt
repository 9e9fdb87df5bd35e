/*
 * Lists the components of a cart product. Each component is bound to an ingredient cart holder
 * whose layout comes from the shop template. Every holder receives the menu controller and the one
 * CartComponentRemovedEvent builder passed in here, so all rows share that builder.
 */
package com.ralvevex.app13807.recycler.adapter.shop.cart

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app13807.model.shop.productdetails.component.Component
import com.ralvevex.app13807.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class CartSubProductAdapter(
    private val components: List<Component>,
    private val menuController: MenuController,
    private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder
) : RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        // The layout id is looked up on each holder creation rather than stored.
        val ingredientCartItemLayoutId = menuController.shopTemplate.getIngredientCartItemLayoutId()
        return IngredientCartViewHolder(parent.inflate(ingredientCartItemLayoutId), menuController, cartSubProductRemovedBuilder)
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    /**
     * The row count is simply the number of components, and the list is never changed here.
     */
    override fun getItemCount() = components.count()
}
