/*
 * Keeps the currency list as JSON in SharedPreferences and serves it from an in-memory list that
 * is read from storage once, on first use. store rewrites both the stored JSON and that list, and
 * the other members look currencies up by id or by position in it.
 */
package com.ralvevex.app13807.model.tool

import android.content.SharedPreferences

import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.util.ListParameterizedType
import com.google.gson.Gson

class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val CURRENCIES_PREF = "CURRENCIES_PREF"
    }

    private val gson: Gson = Gson()

    private val currencies: MutableList<Currency> by lazy {
        val currenciesString = sharedPreferences.getString(CURRENCIES_PREF, null)
        val type = ListParameterizedType(Currency::class.java)
        // Nothing stored yet (a fresh install) reads as an empty list.
        (gson.fromJson<List<Currency>>(currenciesString, type) ?: emptyList()).toMutableList()
    }

    fun store(newCurrencies: List<Currency>) {
        val newCurrenciesStore = gson.toJson(newCurrencies)
        sharedPreferences.edit().putString(CURRENCIES_PREF, newCurrenciesStore).apply()
        this.currencies.clear()
        this.currencies.addAll(newCurrencies)
    }

    val isCurrenciesEmpty: Boolean by lazy { this.currencies.isEmpty() }

    /**
     * Taken once on first read and kept afterwards; first() throws if the list is empty at that
     * moment.
     */
    val default: Currency by lazy { currencies.first() }

    fun currencyCodes(): List<String> {
        return currencies.map { it.code!! }
    }

    /**
     * Gives the position of the first currency with this id, or 0 for an unknown id: for ids [5,
     * 9], 9 gives 1 and 7 gives 0.
     */
    fun toZeroId(currencyId: Int): Int {
        val index = currencies.indexOfFirst { it.id == currencyId }
        return if (index == -1) 0 else index
    }

    fun toCurrencyId(zeroId: Int): Int {
        return currencies[zeroId].id
    }

    fun findById(id: Int): Currency {
        return currencies.firstOrNull { it.id == id } ?: default
    }

}
