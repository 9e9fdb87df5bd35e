/*
 * Appointment states, which Gson maps from the strings 0, 1 and 2, each matching its value.
 */
package com.ralvevex.app13807.model.history.appointment.appointmentmodel

import com.google.gson.annotations.SerializedName

enum class AppointmentStatus(val value: Int) {
    @SerializedName("0") BOOKED(0),
    @SerializedName("1") CANCELED(1),
    @SerializedName("2") COMPLETED(2)
}
