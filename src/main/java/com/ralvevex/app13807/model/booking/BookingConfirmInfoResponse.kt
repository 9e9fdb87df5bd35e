/*
 * Holds what the server returns for a confirmed booking: its reference, title, and start and end
 * times as Joda local date-times.
 */
package com.ralvevex.app13807.model.booking

import com.google.gson.annotations.SerializedName

import org.joda.time.LocalDateTime

data class BookingConfirmInfoResponse(@SerializedName("reference") val reference : String,
                                      @SerializedName("title") val title : String,
                                      @SerializedName("startTime") val startTime : LocalDateTime,
                                      @SerializedName("endTime") val endTime : LocalDateTime)
