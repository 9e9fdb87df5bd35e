/*
 * Purchase row holder variant that resolves one color resource per status when it is created.
 * After the base bind, it writes the id and the price through format string resources.
 */
package com.ralvevex.app13807.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13807.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    /**
     * The colors are resolved once per holder rather than on every bind, and the base class reads
     * them only through the getters.
     */
    private val statusNewColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_new)
    override fun getStatusNewColor() = statusNewColor

    private val statusInProgressColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)
    override fun getStatusInProgressColor() = statusInProgressColor

    private val statusDeliveredColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)
    override fun getStatusDeliveredColor() = statusDeliveredColor

    private val statusReturnedColor: Int = ContextCompat.getColor(root.context, R.color.purchase_status_returned)
    override fun getStatusReturnedColor() = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // The id is passed to the ID format resource as a string, and the formatPrice result is
        // inserted into the blueberry total price format.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())

        priceView.text = priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY,
                formatPrice(model.currency, model.price))
    }
}
