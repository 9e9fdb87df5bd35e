/*
 * Reads per-currency amounts from a provider's shipmentPrices, returning 0.0 when the list is null
 * or has no entry for the id.
 */
package com.ralvevex.app13807.model.settings.deliveryprovider

import com.ralvevex.app13807.model.settings.ShipmentPrice

fun DeliveryProvider.shippingPrice(currencyId: Int): Double = find(currencyId)?.value ?: 0.0
fun DeliveryProvider.minimumPriceForThisShipping(currencyId: Int): Double = find(currencyId)?.minimumPriceForThisShipping
        ?: 0.0

fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double = find(currencyId)?.minimumPriceForFreeShipping
        ?: 0.0

/**
 * The first entry with that currency id wins.
 */
private fun DeliveryProvider.find(currencyId: Int): ShipmentPrice? = this.shipmentPrices?.find { it.currencyId == currencyId }
