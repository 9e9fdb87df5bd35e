/*
 * Fills the price views for product list cells and product details. Prices can be hidden, regular
 * or discounted, and they come from a dimension or from the product itself. Both entry points
 * resolve the currency and choose a price source. They then delegate to updatePrice or
 * updateDiscountPrice, which also show or hide the struck-through old price. getValidCurrency
 * ensures the currency id used for price lookup is one of the available currencies.
 */
package com.ralvevex.app13807.recycler.util

import android.graphics.Paint
import android.widget.TextView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.Priceable
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.shop.Discountable
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app13807.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible

fun showListProductPrices(
        isPriceHidden: Boolean,
        model: BaseProductModel,
        currency: Currency,
        startFromLabel: TextView?,
        priceView: TextView,
        oldPriceView: TextView?) {
    // This is computed before the hidden check. It decides whether the "start from" label appears.
    val isDimensionPriceSame = model.isDimensionPriceSame(currency.id)

    // When prices are hidden, only priceView is hidden. The label and old-price views are left as
    // they were.
    if (isPriceHidden) {
        priceView.gone()
    } else {
        if (model.hasAnyDimension) {
            // The label is shown only when dimension prices differ and hidden otherwise, so a
            // recycled view does not keep it visible.
            if (startFromLabel != null && !isDimensionPriceSame) {
                startFromLabel.visible()
            } else if (startFromLabel != null) {
                startFromLabel.gone()
            }

            // A dimension the user picked wins; otherwise the first listed dimension is used. The
            // value is null only when nothing is picked and the dimension list is null.
            val pickedDimension = model.pickedDimension ?: model.dimensions?.first()
            if (pickedDimension != null) {
                if (pickedDimension.isDiscount()) {
                    updateDiscountPrice(oldPriceView, priceView, currency, pickedDimension, pickedDimension)
                } else {
                    updatePrice(oldPriceView, priceView, currency, pickedDimension)
                }
            } else {
                // In this branch the lowest-price dimension must exist, and only its plain price
                // is shown. The old-price view is not touched here.
                val calculatedDimension = model.lowestPriceDimension(currency.id)!!
                priceView.text = formatPrice(currency, calculatedDimension.price(currency.id))
            }
        } else {
            if (model.isDiscount()) {
                // For a discounted product without dimensions, the label is hidden only when the
                // dimension prices are the same.
                if (isDimensionPriceSame && startFromLabel != null) {
                    startFromLabel.gone()
                }

                // The model is both the source of the regular price, shown struck through, and of
                // the discounted price.
                updateDiscountPrice(oldPriceView, priceView, currency, model, model)
            } else {
                startFromLabel?.gone()
                updatePrice(oldPriceView, priceView, currency, model)
            }
        }
    }
}

/**
 * Passes a null dimension, so the price always comes from the product model itself.
 */
fun initPriceProductDetails(
        isPriceHidden: Boolean,
        model: ProductModel,
        menuController: MenuController, priceView: TextView,
        oldPriceView: TextView
) {
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

fun initPriceProductDetails(
        isPriceHidden: Boolean,
        model: ProductModel,
        menuController: MenuController,
        dimension: Dimension?,
        priceView: TextView,
        oldPriceView: TextView?) {
    val currency = getValidCurrency(menuController)

    if (isPriceHidden) {
        priceView.gone()
    } else {
        // A dimension is used only when the product has dimensions and one was passed in.
        // Otherwise the product's own price applies.
        if (model.hasAnyDimension && dimension != null) {
            if (dimension.isDiscount()) {
                updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        } else {
            if (model.isDiscount()) {
                updateDiscountPrice(oldPriceView, priceView, currency, model, model)
            } else {
                updatePrice(oldPriceView, priceView, currency, model)
            }
        }
    }
}

/**
 * Falls back to the first available currency when the selected id is missing. For example,
 * selected id 5 with available ids [2, 3] returns the currency with id 2.
 */
fun getValidCurrency(menuController: MenuController): Currency {
    val currency = menuController.currency
    val currencies = menuController.appConfigStorage.availableCurrencies
    if (currencies.none { it.id == currency.id }) {
        return currencies.first()
    }
    return currency
}

private fun updatePrice(
        oldPriceView: TextView?,
        priceView: TextView,
        currency: Currency,
        productModel: Priceable
) {
    // The old price is hidden for non-discounted items, so a recycled view does not show a stale
    // struck-through price.
    if (oldPriceView != null) {
        oldPriceView.gone()
    }
    priceView.text = formatPrice(currency, productModel.price(currency.id))
}

private fun updateDiscountPrice(
        oldPriceView: TextView?,
        priceView: TextView,
        currency: Currency,
        priceable: Priceable,
        discountable: Discountable
) {
    if (oldPriceView != null) {
        oldPriceView.visible()
        // OR adds the strike-through flag and keeps the other paint flags. This file never clears
        // it; non-discounted paths hide the view instead.
        oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        oldPriceView.text = formatPrice(currency, priceable.price(currency.id))
    }
    // The main price view shows the discounted price, and the old-price view shows the regular
    // price.
    priceView.text = formatPrice(currency, discountable.discountedPrice(currency.id))
}
