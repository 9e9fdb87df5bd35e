/*
 * Marks an appointment cancelled by changing its status in place.
 */
package com.ralvevex.app13807.model.history.appointment.appointmentmodel

fun AppointmentModel.setStatusCancelled() {
    this.status = AppointmentStatus.CANCELED
}
