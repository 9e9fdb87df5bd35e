/*
 * Gson request body that serializes the token under the JSON key "token".
 */
package com.ralvevex.app13807.component.network

import com.google.gson.annotations.SerializedName

class RefreshTokenBody(@SerializedName("token") val token: String)
