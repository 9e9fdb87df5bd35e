/*
 * Gives a payment button the blueberry look. Selecting recolours the background stroke and adds a
 * right-hand confirm icon, and unselecting recolours the stroke with a second colour.
 */
package com.ralvevex.app13807.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke

class BlueberryPaymentTypeViewHolder(itemView: View, menuController: MenuController)
    : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.colorizeBackgroundStroke(ContextCompat.getColor(paymentTypeBtn.context, R.color.blueberry_green))
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0)
    }

    override fun unSelectItem() {
        paymentTypeBtn.colorizeBackgroundStroke(ContextCompat.getColor(paymentTypeBtn.context, R.color.blueberry_text_item_selected))
        // Passing 0 for all four slots removes the icon that selectItem placed on the right.
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}
