/*
 * Holds a server error body read by Gson and picks a single message text from it.
 */
package com.ralvevex.app13807.component.network

import com.google.gson.annotations.SerializedName

data class ServerErrorModel(
    @SerializedName("error")
    private val error: String?,
    @SerializedName("message")
    private val message: String?
) {
    fun getErrorMessage(): String? {
        return when {
            // A non-empty message wins over error; if both are null or empty, the result is null.
            !message.isNullOrEmpty() -> message
            !error.isNullOrEmpty() -> error
            else -> null
        }
    }
}
