/*
 * Lists the two message kinds; Gson maps "0" and "1" to SIMPLE and LOCATION, and fromValue maps
 * the same ints but throws on any other.
 */
package com.ralvevex.app13807.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Represents message's type
 */
enum class MessageType(val value: Int) {
    @SerializedName("0")
    SIMPLE(0),
    @SerializedName("1")
    LOCATION(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageType = when (value) {
            0 -> SIMPLE
            1 -> LOCATION
            else -> throw IllegalArgumentException("No enum value for $value")
        }
    }
}
