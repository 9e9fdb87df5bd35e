/*
 * Gson maps a purchase reply onto this: an optional redirect URL, an optional parameter string and
 * a required payment provider type.
 */
package com.ralvevex.app13807.model.shop.purchase

import com.google.gson.annotations.SerializedName

data class PurchaseResponse(
        @SerializedName("redirectUrl") val redirectUrl: String?,
        @SerializedName("parameters") val parameters: String?,
        @SerializedName("paymentProvider") val paymentProviderType: PaymentProviderType
)
