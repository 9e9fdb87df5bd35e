/*
 * Immutable data class pairing a nullable product and component, built step by step through a
 * fluent builder.
 */
package com.ralvevex.app13807.model.eventbus.shop

import com.ralvevex.app13807.model.shop.productdetails.component.Component
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel

data class CartComponentRemovedEvent(
    val product: ProductModel?,
    val component: Component?
) {

    /**
     * Setters that are never called leave their field null, so build() can return an event missing
     * either value or both.
     */
    class Builder {
        private var product: ProductModel? = null
        private var component: Component? = null

        fun setProduct(product: ProductModel) = apply { this.product = product }

        fun setSubProduct(component: Component) = apply { this.component = component }

        fun build() = CartComponentRemovedEvent(product, component)

    }
}
