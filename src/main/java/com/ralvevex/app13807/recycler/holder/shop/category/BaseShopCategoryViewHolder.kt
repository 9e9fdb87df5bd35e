/*
 * Base row for a shop category list: bind stores the category and shows its name, and a tap on the
 * row root asks the menu's navigation controller to open that category. The listener is set once
 * in init and reads whichever category was bound last.
 */
package com.ralvevex.app13807.recycler.holder.shop.category

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.util.extension.android.view

open class BaseShopCategoryViewHolder(
        itemView: View,
        protected val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView by view(R.id.category_title_tv)

    /**
     * Because this is lateinit, bind must run before any tap, since reading it unset throws.
     */
    private lateinit var category: ShopCategoryModel

    init {
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener { onCategoryClicked() }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        val navigationController = menuController.navigationController
        navigationController.goShopCategory(category)
    }
}
