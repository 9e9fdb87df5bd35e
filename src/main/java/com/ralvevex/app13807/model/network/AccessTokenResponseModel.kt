/*
 * Gson maps a token response's access_token and refresh_token fields into this pair.
 */
package com.ralvevex.app13807.model.network

import com.google.gson.annotations.SerializedName

data class AccessTokenResponseModel(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String)
