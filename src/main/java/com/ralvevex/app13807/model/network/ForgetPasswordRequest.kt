/*
 * Password-reset body that pairs a nullable email with an integer appId.
 */
package com.ralvevex.app13807.model.network

import com.google.gson.annotations.SerializedName

data class ForgetPasswordRequest(
        @SerializedName("email") val email: String?,
        @SerializedName("appId") val appId: Int)
