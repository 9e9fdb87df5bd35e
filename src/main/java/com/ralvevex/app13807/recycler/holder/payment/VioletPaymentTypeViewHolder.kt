/*
 * Shows selection on a violet payment button only by swapping the left compound drawable between a
 * selected icon and an unselected icon; it leaves the background and text colour as they are.
 */
package com.ralvevex.app13807.recycler.holder.payment

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController

class VioletPaymentTypeViewHolder(itemView: View, menuController: MenuController) :
        BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
