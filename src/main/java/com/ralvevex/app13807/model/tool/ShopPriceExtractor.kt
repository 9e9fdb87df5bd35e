/*
 * Picks the price value for a currency id from a price list, giving 0.00 for an empty list and the
 * first price when the id is -1 or has no match.
 */
package com.ralvevex.app13807.model.tool

import com.ralvevex.app13807.model.shop.productdetails.price.Price

object ShopPriceExtractor {

    fun extract(prices: List<Price>, currencyId: Int): Double {
        if (prices.isEmpty()) {
            return 0.00
        }
        // -1 falls back to the first price
        if (currencyId == -1) {
            return prices.first().value
        }
        return prices.firstOrNull { it.currencyId == currencyId }?.value ?: prices.first().value
    }

}
