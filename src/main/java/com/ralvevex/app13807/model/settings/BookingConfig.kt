/*
 * Holds the booking interval that Gson reads from the bookingInterval key.
 */
package com.ralvevex.app13807.model.settings

import com.google.gson.annotations.SerializedName

data class BookingConfig(
        @SerializedName("bookingInterval")
        val bookingInterval: Int
)
