/*
 * Lists message delivery states; Gson reads "0" as SENT and "1" as SEEN, while fromValue maps
 * statusValue -1, 1 and 2 and throws on anything else.
 */
package com.ralvevex.app13807.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Message statuses to indicate message status on actual client.
 */
enum class MessageStatus(val statusValue: Int) {
    NOT_SENT(-1),
    @SerializedName("0")
    SENT(1),
    @SerializedName("1")
    SEEN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageStatus = when (value) {
            -1 -> NOT_SENT
            1 -> SENT
            2 -> SEEN
            else -> throw IllegalArgumentException("No enum value for $value")
        }
    }
}
