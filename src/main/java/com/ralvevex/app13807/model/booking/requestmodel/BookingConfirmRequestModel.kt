/*
 * Body of a booking confirmation: appointment type, free-text comment, optional coupon code,
 * payment choice and the list of booked slots. It is mapped to JSON by Gson and parcelable for
 * passing between Android components.
 */
package com.ralvevex.app13807.model.booking.requestmodel

import android.annotation.SuppressLint
import android.os.Parcelable
import com.ralvevex.app13807.model.booking.AppointmentType
import com.ralvevex.app13807.model.booking.payment.BookingPaymentInfo
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class BookingConfirmRequestModel(
        @SerializedName("type") val type: AppointmentType,
        @SerializedName("comment") val comment: String,
        @SerializedName("coupon") val coupon: String?,
        @SerializedName("paymentInfo") val paymentInfo: BookingPaymentInfo,
        @SerializedName("bookings") val bookings: List<BookingConfirmModel>
) : Parcelable
