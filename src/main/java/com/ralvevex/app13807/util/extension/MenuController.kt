/*
 * Picks the currency for the menu, falling back to the first available one when the selected
 * currency is not offered.
 */
package com.ralvevex.app13807.util.extension

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.settings.Currency

fun MenuController.currentCurrency(): Currency {
    val availableCurrencies = appConfigStorage.availableCurrencies
    val selectedCurrency = currency
    // Currencies are matched by id only, not by equality.
    return if (availableCurrencies.any { it.id == selectedCurrency.id }) {
        selectedCurrency
    } else {
        // An empty available list makes this index throw.
        availableCurrencies[0]
    }
}
