/*
 * Adds to Priceable and Discountable a cart total computed for the given currency id.
 */
package com.ralvevex.app13807.model

import com.ralvevex.app13807.model.shop.Discountable

/**
 * An item whose price in the cart depends on how many of it are taken and what is added to it.
 */
interface TotalPriceable : Priceable, Discountable {

    fun totalPrice(currencyId: Int): Double
}
