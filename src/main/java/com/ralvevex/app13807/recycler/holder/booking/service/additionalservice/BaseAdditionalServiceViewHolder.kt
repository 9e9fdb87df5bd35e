/*
 * Base for additional-service row holders: each subclass implements bind and calls the two helpers
 * to format prices, using the menu controller's currency, and durations, using the row's context.
 */
package com.ralvevex.app13807.recycler.holder.booking.service.additionalservice

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.AdditionalService
import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.ralvevex.app13807.util.getBookingServiceDuration
import com.ralvevex.app13807.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(protected val root: View, protected val menuController: MenuController):
        RecyclerView.ViewHolder(root) {

    /**
     * Holders are reused across rows, so an implementation should set every view state it changes
     * on each call, for both values of isSelected.
     */
    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    protected fun getFormattedPrice(prices: List<Price>): String {
        // The currency is read on each call rather than cached, so a currency change on the
        // controller shows from the next bind on.
        val currency = menuController.currency
        return getBookingServiceFormattedPrice(currency, prices)
    }

    protected fun getFormattedDuration(duration: Int): String {
        return root.context.getBookingServiceDuration(duration)
    }
}
