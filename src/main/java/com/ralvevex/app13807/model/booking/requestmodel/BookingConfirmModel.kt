/*
 * One booked slot in a confirmation request: the service, an optional staff member and the start
 * time. It is parcelable, and Gson maps it to JSON.
 */
package com.ralvevex.app13807.model.booking.requestmodel

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

@SuppressLint("ParcelCreator")
@Parcelize
data class BookingConfirmModel(@SerializedName("appointmentId") val serviceId: Int,
                               @SerializedName("staffId") val staffId: Int?,
                               @SerializedName("bookingTime") val bookingTime: LocalDateTime
) : Parcelable
