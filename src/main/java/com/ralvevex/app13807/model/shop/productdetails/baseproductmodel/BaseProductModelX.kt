package com.ralvevex.app13807.model.shop.productdetails.baseproductmodel

import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension

/**
 * Null when dimensions is null or empty; compares discounted prices, not full prices.
 */
fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? {
    return dimensions?.run {
        minByOrNull { it.discountedPrice(currencyId) }
    }
}

fun BaseProductModel.isDimensionPriceSame(currencyId: Int): Boolean {
    // if there is no dimensions in a product, then its price is the same for the list case
    return dimensions?.run {
        if (size == 1) {
            return true
        }
        val sameDimension = firstOrNull()
        val sameDimensionPrice = sameDimension?.price(currencyId) ?: -1.0
        val numOfDimensionsWithPrice = count { it.price(currencyId) == sameDimensionPrice }
        numOfDimensionsWithPrice == size
    } ?: true
}
