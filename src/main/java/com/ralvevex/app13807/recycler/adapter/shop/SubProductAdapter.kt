/*
 * Shows the components of one product. It reads product.components directly instead of keeping its
 * own copy, so the row count always follows that list.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.productdetails.component.setIsFree
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class SubProductAdapter(
    private val product: ProductModel,
    private val menuController: MenuController
) : RecyclerView.Adapter<SubProductViewHolder>() {

    /**
     * Changes each component in place through setIsFree, passing the controller's currency id. It
     * then rebinds every row so they all show the new state.
     */
    fun updateSubProductFreeState(isFree: Boolean) {
        product.components.forEach {
            it.setIsFree(isFree, menuController.currency.id)
        }

        notifyDataSetChanged()
    }

    /**
     * Each holder also receives the whole product and the controller.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubProductViewHolder {
        val view = parent.inflate(menuController.shopTemplate.getProductIngredientsItemLayoutId())
        return SubProductViewHolder(view, product, menuController)
    }

    override fun onBindViewHolder(holder: SubProductViewHolder, position: Int) {
        holder.bind(product.components[position])
    }

    override fun getItemCount(): Int = product.components.size
}
