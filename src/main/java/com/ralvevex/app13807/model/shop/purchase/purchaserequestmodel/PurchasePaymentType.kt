/*
 * Gives each payment option an integer code, with NOT_SELECTED set to -1.
 */
package com.ralvevex.app13807.model.shop.purchase.purchaserequestmodel

enum class PurchasePaymentType(val type: Int) {
    NOT_SELECTED(-1), CREDIT_CARD(0), CASH(1)
}
