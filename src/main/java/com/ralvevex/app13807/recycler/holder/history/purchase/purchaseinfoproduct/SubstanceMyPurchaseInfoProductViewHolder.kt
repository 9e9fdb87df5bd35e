/*
 * Extends the base product binding with a second price view. That view appears, struck through,
 * only when the discounted price differs from the regular one.
 */
package com.ralvevex.app13807.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.PurchaseAppProduct
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible

class SubstanceMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController) :
        BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount: TextView = root.findViewById(R.id.product_price_with_discount)

    override fun initContent(product: PurchaseAppProduct) {
        initDiscountContent(product)
    }

    private fun initDiscountContent(model: PurchaseAppProduct) {
        super.initContent(model)
        // For example, price 10 and priceWithDiscount 8 show 8 struck through, while equal values
        // hide the view.
        if (model.price != model.priceWithDiscount) {
            productPriceWithDiscount.visible()
            productPriceWithDiscount.text = model.priceWithDiscount.toString()
            // The strike flag is OR-ed in and never cleared, so it stays set on this view across
            // rebinds.
            productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // Recycled holders may still show a previous product's discount
            productPriceWithDiscount.gone()
        }
    }
}
