/*
 * Coupon scopes with numeric codes: Gson reads and writes the digit given in @SerializedName, and
 * type() returns the same number as an Int.
 */
package com.ralvevex.app13807.model.shop.coupon

import com.google.gson.annotations.SerializedName

enum class CouponTarget(private val type: Int){
    @SerializedName("0") ONE_PRODUCT(0),
    @SerializedName("1") PRODUCT_CATEGORY(1),
    @SerializedName("2") WHOLE_SHOP(2),
    @SerializedName("3") ONE_SERVICE(3),
    @SerializedName("4") SERVICE_CATEGORY(4),
    @SerializedName("5") ALL_SERVICES(5);

    fun type() : Int {
        return type
    }
}
