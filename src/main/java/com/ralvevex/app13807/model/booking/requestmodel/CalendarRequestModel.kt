/*
 * Parcelable calendar query for a date-time range, with a list of integer suggestions and a
 * group-appointment flag. Gson sends the bounds under "startTime" and "endTime".
 */
package com.ralvevex.app13807.model.booking.requestmodel

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

@Parcelize
@SuppressLint("ParcelCreator")
data class CalendarRequestModel(
    @SerializedName("startTime") val startDate: LocalDateTime,
    @SerializedName("endTime") val endDate: LocalDateTime,
    @SerializedName("suggestions") val suggestions: List<Int>,
    @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean
) : Parcelable
