/*
 * Extends ProductModel with a wish id and a product id, both defaulting to 0.
 */
package com.ralvevex.app13807.model.history

import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.google.gson.annotations.SerializedName

data class WishModel(@SerializedName("wishId") val wishId: Int = 0,
                     @SerializedName("productId") val productId: Int = 0) : ProductModel()
