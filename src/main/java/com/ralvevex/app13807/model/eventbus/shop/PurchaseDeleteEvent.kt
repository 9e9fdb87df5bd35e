/*
 * Wraps one non-null PurchaseModel in a data class with value equality.
 */
package com.ralvevex.app13807.model.eventbus.shop

import com.ralvevex.app13807.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent(val purchase: PurchaseModel)
