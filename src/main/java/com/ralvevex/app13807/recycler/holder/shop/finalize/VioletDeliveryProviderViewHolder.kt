/*
 * Marks selection on delivery rows by swapping the start drawable of the name text between a
 * selected and an unselected violet icon.
 */
package com.ralvevex.app13807.recycler.holder.shop.finalize

import android.view.View
import com.ralvevex.app13807.R

class VioletDeliveryProviderViewHolder(rootView: View) : BaseDeliveryProviderViewHolder(rootView) {

    override fun selectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
