/*
 * Pairs an AppointmentModel with an integer position; data class equality compares both fields.
 */
package com.ralvevex.app13807.model.eventbus.booking

import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel

data class DeclineAppointmentEvent(val appointment: AppointmentModel, val position: Int)
