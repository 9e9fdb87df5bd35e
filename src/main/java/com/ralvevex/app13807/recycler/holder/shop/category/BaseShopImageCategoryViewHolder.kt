/*
 * Adds an image to the category row: after the base bind sets the title and stores the category,
 * the menu's image downloader loads the category's image into the preview view, with the
 * subclass's placeholderDrawable as the placeholder.
 */
package com.ralvevex.app13807.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(
        itemView: View,
        menuController: MenuController
) : BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)
        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                category.imageName,
                placeholderDrawable,
                categoryPreviewImage
        )
    }

    /**
     * Drawable resource id, read on every bind, so a subclass can return it from a getter.
     */
    abstract val placeholderDrawable: Int
}
