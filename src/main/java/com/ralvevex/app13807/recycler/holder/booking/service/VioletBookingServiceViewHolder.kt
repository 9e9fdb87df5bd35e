/*
 * Binds a booking service row with separate duration and price text views, filled from
 * formattedDuration and formattedPrice after super.bind has run.
 */
package com.ralvevex.app13807.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(root: View, menuController: MenuController):
        BaseBookingServiceViewHolder(root, menuController) {

    private val durationView: TextView = root.findViewById(R.id.booking_service_duration)
    private val priceView: TextView = root.findViewById(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        durationView.text = formattedDuration
        // The price is set even when empty, so an unpriced service clears any text left in this
        // view from an earlier bind.
        priceView.text = formattedPrice
    }
}
