/*
 * Wraps one non-null ProductModel; data-class equality compares only that product.
 */
package com.ralvevex.app13807.model.eventbus.shop

import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent(val product: ProductModel)
