/*
 * Image category row that differs from its base only by its placeholder, which is the same
 * blueberry drawable the blueberry holder returns.
 */
package com.ralvevex.app13807.recycler.holder.shop.category

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController

class VioletShopImageCategoryViewHolder(
        itemView: View,
        menuController: MenuController
) : BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_blueberry_placeholder
}
