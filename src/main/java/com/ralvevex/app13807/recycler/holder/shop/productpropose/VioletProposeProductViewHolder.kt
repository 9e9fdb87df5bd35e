/*
 * Extends the base proposed-product binding with a discount badge. For products with dimensions,
 * the badge comes from the cheapest dimension in the current currency. Otherwise it comes from the
 * product's own discount. Every branch either shows or hides the badge, so a recycled cell never
 * keeps a stale badge.
 */
package com.ralvevex.app13807.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible

class VioletProposeProductViewHolder(itemView: View, val menuController: MenuController)
    : BaseProposeProductViewHolder(itemView, menuController) {

    override fun bind(model: AdditionalProduct) {
        super.bind(model)

        if (model.hasAnyDimension) {
            // The cast relies on AdditionalProduct being a BaseProductModel. The currency here is
            // taken straight from menuController, not through getValidCurrency.
            val calculatedDimension = (model as BaseProductModel)
                    .lowestPriceDimension(menuController.currency.id)
            if (calculatedDimension != null) {
                if (calculatedDimension.isDiscounted) {
                    // toInt drops any fractional part before the discount is put into the badge
                    // text.
                    val discountedPrice = calculatedDimension.discount.toInt()
                    val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)
                    showDiscountView(discountedPrice, discountBadgeView)
                } else {
                    val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)
                    // The badge is hidden when the cheapest dimension has no discount.
                    discountBadgeView.gone()
                }
            } else {
                val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)
                // The badge is also hidden when no cheapest dimension is found for the currency.
                discountBadgeView.gone()
            }
        } else {
            if (model.isDiscounted) {
                val discountedPrice = model.discount.toInt()
                val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)
                showDiscountView(discountedPrice, discountBadgeView)
            } else {
                val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadgeView)
                discountBadgeView.gone()
            }
        }
    }

    /**
     * The view is made visible and filled with the badge string, with the discount inserted as the
     * format argument.
     */
    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.visible()
        discountBadgeView.text =
                discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
