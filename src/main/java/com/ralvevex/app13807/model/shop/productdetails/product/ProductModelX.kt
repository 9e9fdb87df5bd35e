/*
 * Helpers on ProductModel that format its descriptions, decide stock and add-to-cart limits from
 * the picked dimension or the plain quantity, count free component slots, pick its preview file,
 * and refresh prices, the picked dimension and the picked components. Stock checks subtract
 * quantityInCart from the stock values. Price and pick updates change this product in place.
 */
package com.ralvevex.app13807.model.shop.productdetails.product

import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.geekFile.typeOfAttachment
import com.ralvevex.app13807.model.shop.productdetails.component.Component
import com.ralvevex.app13807.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app13807.model.shop.productdetails.dimension.updatePrices

/**
 * Only the first description is used; null when descriptions is null or empty.
 */
fun ProductModel.simpleDescription() = descriptions?.firstOrNull()?.run {"$title\n\n$text"}

/**
 * Each entry becomes title, newline, text, then a blank line; returns null for a null or empty
 * list.
 */
fun ProductModel.listFormattedDescription() = descriptions?.run {
    // An empty list returns null before the builder runs, so setLength below never sees an empty
    // builder.
    if (isEmpty()) {
        return@run null
    }

    // Example: entries (A, x) and (B, y) build "A\nx\n\nB\ny\n\n", and cutting two characters
    // leaves "A\nx\n\nB\ny".
    with(StringBuilder()) {
        descriptions?.run {
            if (isEmpty()) {
                return@run
            }

            forEach {
                append(it.title)
                append("\n")
                append(it.text)
                append("\n")
                append("\n")
            }
        }
        // drop the trailing blank line
        setLength(length - 2)
        toString()
    }
}

/**
 * With dimensions, the product is out of stock once total dimension stock minus what is in the
 * cart reaches zero, e.g. stock 3 and 2 with 5 in cart gives 0.
 */
fun ProductModel.isOutOfStock(): Boolean {
    // Sums the remaining stock over all dimensions; a null dimensions list counts as 0 and so as
    // out of stock.
    if (hasAnyDimension) {
        if ((dimensions?.fold(0) { result, dimension ->
            result + dimension.quantityValue - dimension.quantityInCart
        } ?: 0) <= 0) {
            return true
        }
    } else if (quantityInCart >= quantity) {
        return true
    }

    return false
}

fun ProductModel.setupComponentFreeStatus() {
    // Sets every component price's freeStatus from its isFree flag, overwriting the current value.
    components.forEach { component ->
        component.prices.forEach {
            it.freeStatus = it.isFree
        }
    }
}

/**
 * Null when dimensions is null or every dimension is out of stock.
 */
fun ProductModel.firstAvailableDimension(): Dimension? = dimensions?.firstOrNull { !it.isOutOfStock() }

/**
 * Free slots left are never negative and are zero when no component offers a free price.
 */
fun ProductModel.availableFreeComponents(): Int {
    // Example: 3 free slots with 1 already picked as free leaves 2; 1 slot with 2 picked gives -1,
    // which is returned as 0.
    val number = numberOfFreeComponents - totalFreeSelectedComponents()
    return if (number > 0 && areIngredientsForFreeExist()) number else 0
}

/**
 * Adds up selectedFreeCount over all components.
 */
private fun ProductModel.totalFreeSelectedComponents() = components.fold(0) { result, component -> result + component.selectedFreeCount}

private fun ProductModel.areIngredientsForFreeExist(): Boolean = components.any { component -> component.prices.any { it.isFree } }

/**
 * With a picked dimension the whole product stock check decides; otherwise the undimensioned cart
 * count must stay below quantity.
 */
fun ProductModel.canAddProduct(): Boolean = pickedDimension?.let {!isOutOfStock()} ?: (quantityInCart < quantity)

/**
 * Null when the product has no files.
 */
fun ProductModel.firstFile() = files.firstOrNull()

/**
 * The first file of a picturable type wins, so its imageName is used even for video entries.
 */
fun ProductModel.productPicture(): String? =
        files.firstOrNull { it.typeOfAttachment() in listOf(ServerAttachmentType.IMAGE, ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU, ServerAttachmentType.VIDEO) }?.imageName

/**
 * Does nothing when no picked component has the same productId.
 */
fun ProductModel.removePickedSubProduct(subProductModel: Component) {
    // Matches by productId, so only the first matching entry is removed.
    pickedComponents.find { subProductModel.productId == it.productId }?.run {
        pickedComponents.remove(this)
    }
}

/**
 * Copies the discount state and prices from newModel onto this product in place.
 */
fun ProductModel.updatePrices(newModel: ProductModel){
    isDiscounted = newModel.isDiscounted
    discount = newModel.discount
    // Prices are copied so later edits to newModel do not reach this product.
    prices = newModel.prices.map { it.copy() }
    
    // Only the picked dimension is refreshed, and only if newModel still has one with the same id.
    pickedDimension?.let { pickedDimension ->
        newModel.dimensions?.find{ pickedDimension.id == it.id }?.let { updateDimension ->
            pickedDimension.updatePrices(updateDimension)
        }
    }
}

fun ProductModel.fillPickedSubProducts() {
    // Rebuilt from scratch so components whose quantity dropped to zero are no longer picked.
    pickedComponents.clear()
    // Keeps the order of components.
    pickedComponents.addAll(components.filter { it.totalQuantity() > 0 })
}


/**
 * The picked dimension's stock takes precedence over the product's own quantity.
 */
fun ProductModel.availableQuantity(): Int {
    return pickedDimension?.quantityValue ?: quantity
}
