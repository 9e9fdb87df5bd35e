/*
 * Shows the booking date as a day-month text plus a separate time-week text, then lets
 * AppointmentDeclineHelper configure the status button for this style.
 */
package com.ralvevex.app13807.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app13807.util.getSpaceDayMonth
import com.ralvevex.app13807.util.getTimeWeek

class BlueberryMyAppointmentListViewHolder(root: View, menuController: MenuController) : BaseMyAppointmentListViewHolder(root, menuController) {

    private val appointmentTime: TextView = root.findViewById(R.id.booking_time_tv)

    override fun initContent(model: AppointmentModel, position: Int) {
        // Runs first so the stored model and position exist before the helper receives this
        // holder, whose onClick posts the decline event.
        super.initContent(model, position)

        dateTv.text = getSpaceDayMonth(model.bookingDate)
        appointmentTime.text = getTimeWeek(model.bookingDate)
        AppointmentDeclineHelper.initDeclineButtonBlueberry(appointmentBtn, model, this)
    }
}
