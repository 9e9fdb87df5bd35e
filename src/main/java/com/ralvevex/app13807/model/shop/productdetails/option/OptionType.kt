/*
 * Option kinds; Gson maps the JSON strings "0" through "8" to them, while parcels use the constant
 * names.
 */
package com.ralvevex.app13807.model.shop.productdetails.option

import com.google.gson.annotations.SerializedName

enum class OptionType {
    @SerializedName("0")
    COLOR,
    @SerializedName("1")
    SIZE,
    @SerializedName("2")
    WEIGHT,
    @SerializedName("3")
    VOLUME,
    @SerializedName("4")
    DIAGONAL,
    @SerializedName("5")
    LENGTH,
    @SerializedName("6")
    WIDTH,
    @SerializedName("7")
    HEIGHT,
    @SerializedName("8")
    CUSTOM
}
