/*
 * Payment choice sent with a booking confirmation. It is parcelable so it can pass between Android
 * components, and Gson reads and writes paymentType under the JSON key "type".
 */
package com.ralvevex.app13807.model.booking.payment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BookingPaymentInfo(@SerializedName("type") val paymentType: PaymentType,
                              @SerializedName("currencyId") val currencyId: Int,
                              @SerializedName("isFull") val isFull: Boolean,
                              @SerializedName("paymentProvider") val paymentProvider: Int) : Parcelable
