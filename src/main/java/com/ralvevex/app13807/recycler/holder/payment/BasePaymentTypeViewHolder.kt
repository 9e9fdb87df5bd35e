/*
 * Binds a payment provider to a row button by showing its name, then hands the selected or
 * unselected look to a subclass through selectItem or unSelectItem.
 */
package com.ralvevex.app13807.recycler.holder.payment

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(itemView) {

    protected val paymentTypeBtn: Button = itemView.findViewById(R.id.payment_type_btn)

    /**
     * Every bind calls exactly one of the two hooks, so a recycled holder never keeps the previous
     * row's style.
     */
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name
        if (isSelected)
            selectItem()
        else
            unSelectItem()
    }

    abstract fun selectItem()
    abstract fun unSelectItem()
}
