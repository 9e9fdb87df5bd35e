/*
 * Base for product list rows. It owns the discount badge, and subclasses call super.bind so that
 * it decides whether the badge shows and what it says.
 */
package com.ralvevex.app13807.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible

abstract class BaseProductListViewHolder(itemView: View, val menuController: MenuController) :
        RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView: TextView = itemView.findViewById(R.id.discountBadge)

    open fun bind(model: ProductModel) {
        discountBadgeView.showDiscountBadgeIfNeed(model)
    }

    /**
     * For a product with dimensions only the first dimension counts: a null or empty list, or a
     * first dimension without a discount, hides the badge. Without dimensions the product's own
     * discount flag and value decide.
     */
    private fun TextView.showDiscountBadgeIfNeed(model: ProductModel) {
        if (model.hasAnyDimension) {
            val dimension: Dimension? = model.dimensions?.firstOrNull()
            if (dimension != null && dimension.isDiscounted) {
                // toInt drops any fraction of the discount, so a discount of 12.7 shows as 12.
                showDiscountView(dimension.discount.toInt())
            } else {
                gone()
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt())
            } else {
                gone()
            }
        }
    }

    private fun TextView.showDiscountView(discount: Int) {
        visible()
        // The badge text fills the DISCOUNT_BADGE_PLACEHOLDER template with the whole-number
        // discount.
        text = context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
