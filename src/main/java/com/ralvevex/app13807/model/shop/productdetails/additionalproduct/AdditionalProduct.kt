/*
 * Holds a product as parsed from JSON by Gson. It adds attached files, a visibility flag, an id
 * and a name to the dimension, price and discount fields it inherits from BaseProductModel.
 */
package com.ralvevex.app13807.model.shop.productdetails.additionalproduct

import com.ralvevex.app13807.model.Priceable
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.shop.Discountable
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson can fill in missing keys. Equals, hashCode and toString of
 * this data class cover only these four properties, not the inherited ones.
 */
data class AdditionalProduct(@SerializedName("files") val files: ArrayList<GeekFile>? = null,
                        @SerializedName("isVisible") val isVisible: Boolean = false,
                        @SerializedName("productId") val productId: Int = 0,
                        @SerializedName("productName") val productName: String? = null) : BaseProductModel(), Priceable, Discountable
