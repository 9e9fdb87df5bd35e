/*
 * Product name with its price after and before a discount.
 */
package com.ralvevex.app13807.model.shop.coupon

data class DiscountedProductModel(val name: String, val newPrice: Double, val oldPrice: Double)
