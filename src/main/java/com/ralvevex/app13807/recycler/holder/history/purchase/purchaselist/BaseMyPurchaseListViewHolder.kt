/*
 * Base row holder for a purchase history list: it looks up the date, id, price and status views
 * once per holder, and bind fills the date and maps the numeric status to a string resource and a
 * color. Subclasses supply the four status colors through the abstract getters; both subclasses
 * shown call super.bind first and then fill the id and price views themselves.
 */
package com.ralvevex.app13807.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13807.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val purchaseDateView: TextView = root.findViewById<TextView>(R.id.purchase_date)
    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private val statusView: TextView = root.findViewById(R.id.purchase_status)

    /**
     * Called only from bind, for the branch that matches the status; the subclasses return colors
     * they resolved when the holder was created.
     */
    protected abstract fun getStatusNewColor(): Int
    protected abstract fun getStatusInProgressColor(): Int
    protected abstract fun getStatusDeliveredColor(): Int
    protected abstract fun getStatusReturnedColor(): Int

    open fun bind(model: PurchaseModel) {
        purchaseDateView.text = getDotDate(model.orderedDate)
        // Status 0 is new, 1 in progress, 2 delivered and 3 returned; any other value matches no
        // branch and leaves the status view's text and color unchanged.
        when(model.status) {
            0 -> {
                statusView.setTextColor(getStatusNewColor())
                statusView.setText(R.string.NEW)
            }
            1 -> {
                statusView.setTextColor(getStatusInProgressColor())
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 -> {
                statusView.setTextColor(getStatusDeliveredColor())
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.setTextColor(getStatusReturnedColor())
                statusView.setText(R.string.RETURNED)
            }
        }
    }
}
