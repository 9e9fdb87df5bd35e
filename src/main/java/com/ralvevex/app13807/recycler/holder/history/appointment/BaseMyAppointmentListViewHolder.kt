/*
 * Binds one appointment row. initContent stores the model and its position and shows the booking
 * id, and subclasses call super before filling their own views. A click on the row root opens the
 * appointment details. This holder's own onClick, wherever a subclass or helper registers it,
 * posts a DeclineAppointmentEvent with the stored model and position on the default EventBus.
 */
package com.ralvevex.app13807.recycler.holder.history.appointment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel

import org.greenrobot.eventbus.EventBus

abstract class BaseMyAppointmentListViewHolder
constructor(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root), View.OnClickListener {

    // Set only by initContent, and both click paths read it, so bind must run before any click or
    // the lateinit access throws.
    private lateinit var appointment: AppointmentModel
    private var appointmentPosition: Int = 0

    protected val dateTv: TextView = root.findViewById(R.id.booking_date_tv)
    private val bookingIdTv: TextView = root.findViewById(R.id.booking_id_tv)
    protected val appointmentBtn: TextView = root.findViewById(R.id.appointment_status)

    init {
        root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                menuController.navigationController.goAppointmentInfo(appointment.bookingInfoId)
            }
        })
    }

    fun bind(model: AppointmentModel, position: Int) {
        initContent(model, position)
    }

    protected open fun initContent(model: AppointmentModel, position: Int) {
        appointment = model
        appointmentPosition = position
        bookingIdTv.text = model.bookingId.toString()
    }

    override fun onClick(v: View) {
        EventBus.getDefault().post(DeclineAppointmentEvent(appointment, appointmentPosition))
    }
}
