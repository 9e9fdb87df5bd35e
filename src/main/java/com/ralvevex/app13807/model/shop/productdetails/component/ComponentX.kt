/*
 * Adds helpers to Component for selection counts, the picture name and per-currency free status
 * and totals. Each currency lookup uses the first Price whose currencyId matches.
 */
package com.ralvevex.app13807.model.shop.productdetails.component

import com.ralvevex.app13807.model.file.ServerAttachmentType
import timber.log.Timber

fun Component.totalQuantity() = selectedFreeCount + selectedNotFreeCount

fun Component.clearNumberOfNonFree() {
    selectedNotFreeCount = 0
}

fun Component.clearNumberOfFree() {
    selectedFreeCount = 0
}

/**
 * Returns the image name of the first IMAGE attachment, or null when files is null, empty or has
 * no image.
 */
fun Component.productPicture(): String? {
    return files?.run {
        if (isEmpty()) null else this
    }?.firstOrNull {
        it.type == ServerAttachmentType.IMAGE
    }?.imageName
}

fun Component.isFree(currencyId: Int): Boolean {
    Timber.d("false")
        return prices.find { it.currencyId == currencyId }?.isFree ?: false
}

fun Component.freeStatus(currencyId: Int): Boolean {
    return prices.find { it.currencyId == currencyId }?.freeStatus ?: false
}

/**
 * Only prices in this currency that already report isFree get their freeStatus changed.
 */
fun Component.setIsFree(isFree: Boolean, currencyId:Int) {
    Timber.d("setIsFree")
    prices.filter { it.currencyId == currencyId && it.isFree }.forEach{ it.freeStatus = isFree }
}

/**
 * Only non-free selections are charged: a price of 2.5 with selectedNotFreeCount 4 gives 10.0, and
 * a missing currency or an isFree price gives 0.0.
 */
fun Component.totalPrice(currencyId: Int): Double {
    return prices.find { it.currencyId == currencyId }
            ?.takeUnless { it.isFree }
            ?.let {
                price(currencyId) * selectedNotFreeCount
            } ?: 0.0
}
