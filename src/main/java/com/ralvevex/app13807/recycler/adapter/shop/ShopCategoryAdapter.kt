/*
 * Shows shop categories. Each holder is built by the controller's shop template and is told
 * whether the categories are internal.
 */
package com.ralvevex.app13807.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(
    private val menuController: MenuController,
    private val isInternalCategory: Boolean
): RecyclerView.Adapter<BaseShopCategoryViewHolder>() {

    private val list = mutableListOf<ShopCategoryModel>()

    /**
     * True when no categories have been set, or when the last addAll received an empty list.
     */
    val isEmpty: Boolean
        get() {
            return list.isEmpty()
        }

    /**
     * Replaces the list rather than appending to it.
     */
    fun addAll(categories: List<ShopCategoryModel>) {
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }

    /**
     * isInternalCategory is fixed at construction, so every holder from one adapter gets the same
     * flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopCategoryViewHolder {
        return menuController.shopTemplate.getShopCategoriesViewHolder(
            LayoutInflater.from(parent.context), parent, menuController, isInternalCategory
        )
    }

    override fun onBindViewHolder(holder: BaseShopCategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size
}
