/*
 * Picks the first price entry whose currency id matches the given currency and formats its value.
 * If no entry matches, it returns an empty string.
 */
package com.ralvevex.app13807.util

import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.shop.productdetails.price.Price

fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String {
    val price = prices.find { it.currencyId == currency.id }
    return if (price == null) "" else formatPrice(currency, price.value)
}
