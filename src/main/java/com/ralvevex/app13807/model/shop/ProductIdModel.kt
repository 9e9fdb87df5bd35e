/*
 * Wraps one product id, mapped by Gson from the productId key.
 */
package com.ralvevex.app13807.model.shop

import com.google.gson.annotations.SerializedName

data class ProductIdModel(
        @SerializedName("productId")
        val productId: Int
)
