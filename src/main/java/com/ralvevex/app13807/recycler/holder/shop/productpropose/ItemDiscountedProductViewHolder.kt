/*
 * Shows one discounted product as its name plus the amount saved, formatted in the currency the
 * caller passes in.
 */
package com.ralvevex.app13807.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13807.util.formatDiscountedPrice
import com.ralvevex.app13807.util.extension.android.view

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedValueTv: TextView by view(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        discountedProductNameTv.text = productModel.name
        // The shown value is the saving, not the new price. For example, an old price of 10 and a
        // new price of 7 display as a formatted 3.
        discountedValueTv.text = formatDiscountedPrice(currency, productModel.oldPrice - productModel.newPrice)
    }
}
