/*
 * Purchase row holder variant that draws every status in one text color and writes the plain id
 * and the formatted price with no surrounding format string.
 */
package com.ralvevex.app13807.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13807.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor: Int = ContextCompat.getColor(root.context, R.color.substance_profile_black_text)
    override fun getStatusNewColor() = statusNewColor

    /**
     * This reads statusNewColor through the getter during construction, so it must stay declared
     * after statusNewColor; if it were moved above it, the field would still hold 0 and this
     * status would be drawn with color 0.
     */
    private val statusInProgressColor: Int = getStatusNewColor()
    override fun getStatusInProgressColor() = statusInProgressColor

    private val statusDeliveredColor: Int = getStatusNewColor()
    override fun getStatusDeliveredColor() = statusDeliveredColor

    private val statusReturnedColor: Int = getStatusNewColor()
    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        purchaseIdTv.text = model.id.toString()
        priceView.text = formatPrice(model.currency, model.price)
    }
}
