/*
 * Gson model pairing a provider type, read from key "provider", with its name.
 */
package com.ralvevex.app13807.model.shop.purchase

import com.google.gson.annotations.SerializedName

data class PaymentProvider (
        @SerializedName("provider")
        val type: PaymentProviderType,
        @SerializedName("name")
        val name: String
)
