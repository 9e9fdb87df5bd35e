/*
 * Binds a confirmation row for the shared main styles. After the base fills the time range, it
 * shows the title with the formatted duration, the date and the final price in the current
 * currency. A struck-through list price appears only when the service is discounted.
 */
package com.ralvevex.app13807.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13807.model.booking.bookingservice.isDiscounted
import com.ralvevex.app13807.util.getBookingComfirmServiceDate
import com.ralvevex.app13807.util.getBookingServiceDuration
import com.ralvevex.app13807.util.getBookingServiceFormattedPrice
import com.ralvevex.app13807.util.extension.currentCurrency
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder(
        root: View, menuController: MenuController
) : BaseBookingConfirmServiceViewHolder(root, menuController) {

    private val oldPrice by view<TextView>(R.id.old_price)

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        // Duration formatting needs the row's context, reached through the root view passed to the
        // base.
        val duration = getBookingServiceDuration(root.context, service.duration)
        nameView.text = "${service.title}, $duration"
        dateView.text = getBookingComfirmServiceDate(startDate)
        priceView.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.calculateFinalPrices())
        // The old price text is set on every bind, but the view is only visible for discounted
        // services.
        oldPrice.visibleIf(service.isDiscounted())
        oldPrice.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.prices)
    }

    init {
        // Strike-through is set once at construction because the flag stays on the view through
        // every later bind. Or-ing it in keeps the paint flags that are already set.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
