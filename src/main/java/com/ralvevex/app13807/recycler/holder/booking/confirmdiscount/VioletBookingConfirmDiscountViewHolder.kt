/*
 * Shows one discounted booking service as a list row with its title and the amount taken off, in
 * the menu's current currency. The amount is the listed price minus the final price.
 */
package com.ralvevex.app13807.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13807.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(itemView: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    protected val nameView by view<TextView>(R.id.name)
    protected val discountView by view<TextView>(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title

        val currency = menuController.currency
        // Both lookups match on the same currency id. first throws NoSuchElementException if
        // either list has no entry for it. For example, a price of 100 and a final price of 80
        // give "- " plus the symbol plus 20.
        val price = bookingService.prices.first { it.currencyId == currency.id }.value
        val finalPrice = bookingService.calculateFinalPrices().first { it.currencyId == currency.id }.value
        discountView.text = "- ${currency.symbolNative}${price - finalPrice}"
    }
}
