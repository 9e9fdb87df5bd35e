/*
 * Converts between ISO country codes and country names shown in the default locale's language, and
 * finds the user's country.
 */
package com.ralvevex.app13807.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * ISO 3166 country codes mapped to their display names, in the order of the names.
 */
fun getCountries(): Map<String, String> =
        Locale.getISOCountries().map { it to Locale("", it).displayCountry }.sortedBy { it.second }.toMap()

/**
 * Throws NoSuchElementException when no display name equals countryName exactly, so the name must
 * come from getCountries in the same locale.
 */
fun getCountryCode(countryName: String): String = getCountries().entries.first { it.value == countryName }.key

fun getCountryName(countryCode: String?): String? = countryCode?.let { Locale("", it).displayCountry }

/**
 * The SIM's country code, or the default locale's country when there is no SIM.
 */
fun getUserCountry(context: Context): String {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return telephonyManager.simCountryIso.ifEmpty { Locale.getDefault().country }
}
