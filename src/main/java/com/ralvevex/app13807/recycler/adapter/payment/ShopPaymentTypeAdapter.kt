/*
 * Payment-type list whose rows the shop template builds with an inflater from the parent's
 * context; list, selection and clicks are inherited.
 */
package com.ralvevex.app13807.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (paymentType: Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The Int parameter receives the view type and is not used.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return with(menuController) {
            shopTemplate.createPaymentTypeViewHolder(LayoutInflater.from(viewGroup.context), viewGroup, menuController)
        }
    }
}
