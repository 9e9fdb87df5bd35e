/*
 * Copies each Price into a fresh list; null input yields an empty list.
 */
package com.ralvevex.app13807.model.shop.productdetails.price

fun arrayCopy(another: ArrayList<Price>?): ArrayList<Price> {
    val list = arrayListOf<Price>()
    another?.forEach { list.add(it.copy()) }
    return list
}
