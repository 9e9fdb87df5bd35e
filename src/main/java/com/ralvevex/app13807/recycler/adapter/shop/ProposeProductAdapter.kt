/*
 * Shows suggested additional products. The controller's shop template chooses the holder type and
 * its layout.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app13807.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<BaseProposeProductViewHolder>() {

    private val products = mutableListOf<AdditionalProduct>()

    /**
     * Replaces the current products instead of appending, then redraws all rows.
     */
    fun addAll(additionalProducts: List<AdditionalProduct>) {
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    /**
     * The template builds the holder from the inflater, the parent and the controller, so the
     * concrete holder subclass depends on which template is in use.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProposeProductViewHolder {
        return menuController.shopTemplate.getProposeProductViewHolder(
            LayoutInflater.from(parent.context), parent, menuController
        )
    }

    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount(): Int = products.size
}
