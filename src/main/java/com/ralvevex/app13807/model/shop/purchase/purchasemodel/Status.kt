/*
 * Defines integer codes for purchase states as compile-time constants.
 */
package com.ralvevex.app13807.model.shop.purchase.purchasemodel

object Status {

    const val NEW = 0
    const val IN_PROGRESS = 1
    const val DELIVERED = 2
    const val RETURNED = 3
}
