/*
 * Coupon kinds with numeric codes: Gson uses the digit names, type() the matching Int.
 */
package com.ralvevex.app13807.model.shop.coupon

import com.google.gson.annotations.SerializedName

enum class CouponType(private val type: Int){
    @SerializedName("0") FREE_SHIPPING(0),
    @SerializedName("1") DISCOUNT(1);

    fun type() : Int {
        return type
    }
}
