/*
 * Shows the booking date as a single dotted date and lets AppointmentDeclineHelper configure the
 * status button for this style.
 */
package com.ralvevex.app13807.recycler.holder.history.appointment

import android.view.View

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.recycler.util.AppointmentDeclineHelper
import com.ralvevex.app13807.util.getDotDate

class SubstanceMyAppointmentListViewHolder(root: View, menuController: MenuController) :
        BaseMyAppointmentListViewHolder(root, menuController) {

    override fun initContent(model: AppointmentModel, position: Int) {
        super.initContent(model, position)

        dateTv.text = getDotDate(model.bookingDate)
        // Passes this holder, whose onClick posts the decline event using the model and position
        // stored by super.
        AppointmentDeclineHelper.initDeclineButtonSubstance(appointmentBtn, model, this)
    }
}
