/*
 * Holds a loyalty discount's description and value as nullable strings that Gson fills from JSON.
 */
package com.ralvevex.app13807.model.account

import com.google.gson.annotations.SerializedName

data class MyLoyaltyModel(@SerializedName("discountDescription") val discountDescription: String? = null,
                          @SerializedName("discountValue") val discountValue: String? = null)
