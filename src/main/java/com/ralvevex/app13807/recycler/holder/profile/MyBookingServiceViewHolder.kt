/*
 * Fills one booking-service row from an AppointmentService. It shows the name with its duration
 * and a localised minutes suffix, a formatted price, and a day and time range that util helpers
 * build from the start and end dates.
 */
package com.ralvevex.app13807.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.history.appointment.AppointmentService
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.getBookingConfirmServiceTime
import com.ralvevex.app13807.util.getWeekDate

class MyBookingServiceViewHolder(root: View) :
        RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration = root.findViewById<TextView>(R.id.service_name_with_duration)
    private val servicePrice = root.findViewById<TextView>(R.id.service_price)
    private val serviceTimeDay = root.findViewById<TextView>(R.id.service_time_day)
    private val serviceTimeHour = root.findViewById<TextView>(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        val min = serviceNameWithDuration.resources.getString(R.string.MIN)
        // The suffix comes straight after the duration with no space, e.g. name "Cut" and duration
        // 30 give "Cut, 30" followed by the suffix.
        serviceNameWithDuration.text = model.name + ", " + model.duration + min
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        serviceTimeDay.text = getWeekDate(model.startDate)
        // Both dates are passed, so the helper can show the time range, while the day line above
        // uses only the start.
        serviceTimeHour.text = getBookingConfirmServiceTime(model.startDate, model.endDate)
    }
}
