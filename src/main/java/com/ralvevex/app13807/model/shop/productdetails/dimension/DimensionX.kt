/*
 * Checks whether the cart quantity has reached the stock, and copies the discount state and copied
 * prices from another Dimension.
 */
package com.ralvevex.app13807.model.shop.productdetails.dimension

fun Dimension.isOutOfStock(): Boolean = this.quantityInCart >= this.quantityValue

fun Dimension.updatePrices(newDimension: Dimension) {
    this.isDiscounted = newDimension.isDiscounted
    this.discount = newDimension.discount()
    this.prices = newDimension.prices?.map { it.copy() }
}
