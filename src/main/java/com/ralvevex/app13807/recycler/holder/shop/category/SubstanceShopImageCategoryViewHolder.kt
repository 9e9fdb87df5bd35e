/*
 * Image category row that differs from its base only by supplying the substance placeholder
 * drawable for the image load.
 */
package com.ralvevex.app13807.recycler.holder.shop.category

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController

class SubstanceShopImageCategoryViewHolder(
        itemView: View,
        menuController: MenuController
) : BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_substance_placeholder
}
