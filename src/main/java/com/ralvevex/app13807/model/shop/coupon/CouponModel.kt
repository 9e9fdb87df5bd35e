/*
 * Coupon payload built around applicant ids, with optional discounts, percentage and CouponType.
 */
package com.ralvevex.app13807.model.shop.coupon

import com.google.gson.annotations.SerializedName

data class CouponModel(
        @SerializedName("applicantIds")
        val applicantIds: List<Int>,
        @SerializedName("discounts")
        val discounts: MutableList<Discount> = mutableListOf(),
        @SerializedName("percentDiscountAmount")
        val percentDiscountAmount: Int? = null,
        @SerializedName("type")
        val type: CouponType? = null
)
