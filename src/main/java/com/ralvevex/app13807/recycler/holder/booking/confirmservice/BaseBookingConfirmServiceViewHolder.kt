/*
 * Base class for rows that confirm a booked service. It looks up the name, price, date and time
 * views but fills only the time range, so subclasses call this bind first and then fill the rest.
 */
package com.ralvevex.app13807.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.util.getBookingConfirmServiceTime
import com.ralvevex.app13807.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(
        protected val root: View,
        protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    protected val nameView by view<TextView>(R.id.name)
    protected val priceView by view<TextView>(R.id.price)
    protected val dateView by view<TextView>(R.id.date)
    protected val timeView by view<TextView>(R.id.time)

    open fun bind(service: BookingService, startDate: LocalDateTime) {
        // The end time is the start plus the service duration in minutes, so 10:00 plus 45 gives
        // 10:45.
        val endTime = startDate.plusMinutes(service.duration)
        timeView.text = getBookingConfirmServiceTime(startDate, endTime)
    }
}
