/*
 * Contract for items whose price may be reduced, priced per currency id.
 */
package com.ralvevex.app13807.model.shop

interface Discountable {
    fun isDiscount(): Boolean
    fun discount(): Float
    fun discountedPrice(currencyId: Int): Double
}
