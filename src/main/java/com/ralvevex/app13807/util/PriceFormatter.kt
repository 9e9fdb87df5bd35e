/*
 * Turns prices into display strings: the currency's native symbol followed by the amount with
 * exactly two decimals, rounded half up. The public overloads differ only in where the amount
 * comes from: a Priceable, a Discountable, a TotalPriceable, or a raw Double, each read for the
 * currency's id. Each overload returns an empty string when the currency check fails.
 */
package com.ralvevex.app13807.util

import com.ralvevex.app13807.model.Priceable
import com.ralvevex.app13807.model.TotalPriceable
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.shop.Discountable
import java.math.RoundingMode
import java.text.DecimalFormat

fun formatPrice(currency: Currency, priceable: Priceable) =
        if (isCurrencyValid(currency)) getFormattedPrice(currency, priceable.price(currency.id)) else ""

/**
 * A null discountable also yields an empty string.
 */
fun formatPrice(currency: Currency, discountable: Discountable?) =
        if (isCurrencyValid(currency) && discountable != null) getFormattedPrice(currency, discountable.discountedPrice(currency.id)) else ""

fun formatPrice(currency: Currency, discountable: TotalPriceable) =
        if (isCurrencyValid(currency)) getFormattedPrice(currency, discountable.totalPrice(currency.id)) else ""

fun formatPrice(currency: Currency, price: Double) =
        if (isCurrencyValid(currency)) getFormattedPrice(currency, price) else ""

fun formatDiscountedPrice(currency: Currency, price: Double) =
        if (isCurrencyValid(currency)) getFormattedDiscountedPrice(currency, price) else ""

/**
 * This single formatter is shared by every call. The pattern uses the default locale's symbols, so
 * the decimal separator may be a comma. Examples: 7.0 gives "7.00" and 0.125 gives "0.13".
 */
private val PRICE_FORMAT = DecimalFormat("0.00").apply { roundingMode = RoundingMode.HALF_UP }

private fun getFormattedPrice(currency: Currency, price: Double) = currency.symbolNative + PRICE_FORMAT.format(price)

/**
 * The discounted form puts a minus, the symbol and the amount apart. For example, symbol "$" and
 * 5.0 give "- $ 5.00".
 */
private fun getFormattedDiscountedPrice(currency: Currency, price: Double) = "- ${currency.symbolNative} ${PRICE_FORMAT.format(price)}"

private fun isCurrencyValid(currency: Currency?) = (currency != null)
