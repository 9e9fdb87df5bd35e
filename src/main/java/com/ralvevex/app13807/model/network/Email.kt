/*
 * Wraps one email address, which Gson serializes under the email key.
 */
package com.ralvevex.app13807.model.network

import com.google.gson.annotations.SerializedName

data class Email(@SerializedName("email") val email: String)
