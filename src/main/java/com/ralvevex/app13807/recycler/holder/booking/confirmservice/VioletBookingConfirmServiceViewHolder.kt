/*
 * Binds a confirmation row in the Violet style. The base fills the time range, then this sets the
 * title, a dot-format date and one price line that joins the duration and the final price in the
 * current currency.
 */
package com.ralvevex.app13807.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13807.util.getBookingServiceDuration
import com.ralvevex.app13807.util.getBookingServiceFormattedPrice
import com.ralvevex.app13807.util.getDotDate
import com.ralvevex.app13807.util.extension.currentCurrency

import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(root: View, menuController: MenuController)
    : BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        nameView.text = service.title
        dateView.text = getDotDate(startDate)

        val duration = getBookingServiceDuration(root.context, service.duration)
        // Only the final prices are formatted here. This style has no old-price view, so the list
        // price is never shown.
        val price = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.calculateFinalPrices())
        // If the formatted price is empty, only the duration is shown. Otherwise the two are
        // joined with a slash, duration first.
        priceView.text = if (price.isNotEmpty()) "$duration/$price" else duration
    }
}
