/*
 * Binds a booking service row that joins price and duration into one text line and draws a card
 * stroke around the selected row; it reads formattedPrice and formattedDuration only after
 * super.bind has run.
 */
package com.ralvevex.app13807.recycler.holder.booking.service

import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

class SubstanceBookingServiceViewHolder(root: View, menuController: MenuController):
        BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView: TextView by view(R.id.booking_service_time_price)
    private val stroke: View by view(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // With a price of "10 €" and a duration of "30 min" the line reads "10 €, 30 min"; an
        // empty price shows just "30 min", so no leading comma appears.
        timePriceView.text = if (formattedPrice.isNotEmpty()) {
            getPriceDurationString()
        } else {
            formattedDuration
        }
        // Both states are set on every bind, so a reused holder drops a stroke left from an
        // earlier selected row.
        stroke.visibleIf(isSelected)
    }

    private fun getPriceDurationString(): String {
        return "$formattedPrice, $formattedDuration"
    }
}
