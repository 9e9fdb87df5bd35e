/*
 * Lets an implementing type report a price for an integer currency id.
 */
package com.ralvevex.app13807.model

interface Priceable {

    fun price(currencyId: Int): Double
}
