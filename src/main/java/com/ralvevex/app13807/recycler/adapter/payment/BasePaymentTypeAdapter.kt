/*
 * Base for payment-type lists: subclasses create the holders, while this class keeps the
 * PaymentProvider list, the selected row and click handling. A click or selectFirstItem marks the
 * row, redraws old and new rows, and reports that provider's type value through
 * onPaymentTypeClickListener.
 */
package com.ralvevex.app13807.recycler.adapter.payment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.purchase.PaymentProvider
import com.ralvevex.app13807.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(
    protected val menuController: MenuController,
    protected val onPaymentTypeClickListener: (paymentType: Int) -> Unit
) : RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    private val loginTypes: MutableList<PaymentProvider> = mutableListOf()
    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(loginTypes[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun getItemCount(): Int {
        return loginTypes.size
    }

    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener.invoke(loginTypes[position].type.value())
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        // Redrawing both rows lets the old one lose its mark and the new one gain it; if they are
        // the same row it is just redrawn.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        private const val NO_SELECTED_POSITION = 0
    }
}
