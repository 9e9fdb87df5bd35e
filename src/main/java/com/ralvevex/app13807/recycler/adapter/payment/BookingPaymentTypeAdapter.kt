/*
 * Payment-type list whose rows come from the booking template; list, selection and clicks are
 * inherited.
 */
package com.ralvevex.app13807.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (paymentType: Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The Int parameter receives the view type and is unused, since every row shares one holder
     * kind.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
