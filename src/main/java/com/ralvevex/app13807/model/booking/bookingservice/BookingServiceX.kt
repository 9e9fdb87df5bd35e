/*
 * Per-currency booking amounts for a BookingService: each price is reduced by the discount and
 * coupon discount of the same currency, found in two optional lists that also decide isDiscounted,
 * and the combined reduction becomes a percentage.
 */
package com.ralvevex.app13807.model.booking.bookingservice

import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection

fun BookingService.calculateFinalPrices(): List<Price> {

    return prices.map {
        val currencyId = it.currencyId

        // Example: price 200, discount 30, coupon 20 gives 150; a missing entry counts as 0.
        val value = it.value - getDiscountValue(currencyId) - getCouponDiscountValue(currencyId)
        it.copy(value = value)
    }
}

/**
 * Takes the first entry with that currency; a null list or no match gives 0.0.
 */
private fun BookingService.getDiscountValue(currencyId: Int): Double =
        discounts?.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

private fun BookingService.getCouponDiscountValue(currencyId: Int): Double =
        couponDiscounts?.firstOrNull { it.currencyId == currencyId }?.value ?: 0.0

private fun BookingService.getTotalDiscountValue(currencyId: Int): Double =
        getDiscountValue(currencyId) + getCouponDiscountValue(currencyId)

fun BookingService.isDiscounted(): Boolean {
    return !discounts.isEmptyOrNullCollection() || !couponDiscounts.isEmptyOrNullCollection()
}

fun BookingService.calculateDiscountPercent(): Map<Int, Double> {
    // Keyed by currency, the last price wins on duplicates; 50 off 200 gives 25.0.
    return prices.associateBy(
            { it.currencyId },
            { val totalDiscountValue = getTotalDiscountValue(it.currencyId)
              totalDiscountValue * 100 / it.value }
    )
}
