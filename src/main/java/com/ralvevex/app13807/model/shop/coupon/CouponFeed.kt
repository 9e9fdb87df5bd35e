/*
 * Gson-mapped coupon record with display text, the coupon code, numeric type and target codes, and
 * per-currency discounts. It is Serializable, and so are its Discount elements, so a whole coupon
 * can go through Java serialization.
 */
package com.ralvevex.app13807.model.shop.coupon

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CouponFeed(@SerializedName("imageName")
                      val imageName: String,
                      @SerializedName("name")
                      val name: String,
                      @SerializedName("description")
                      val description: String,
                      @SerializedName("percentDiscountAmount")
                      val percentDiscountAmount: String,
                      @SerializedName("id")
                      val id: Int,
                      @SerializedName("type")
                      val type: Int,
                      @SerializedName("couponCode")
                      val couponCode: String,
                      @SerializedName("target")
                      val target: Int,
                      @SerializedName("discounts")
                      val discounts: List<Discount>) : Serializable
