package com.ralvevex.app13807.util

import android.graphics.Color

private const val PREFIX = "#"

fun parseColor(color: String): Int {
    if (!color.startsWith(PREFIX)) {
        return Color.LTGRAY
    }

    // A three-digit short form is doubled, not expanded per digit. For example, "#abc" becomes
    // "#abcabc". Strings without "#", or that Color can't parse, fall back to light grey.
    val updatedColor = if (color.length == 4) getNewColor(color) else color
    return parseColorOrNull(updatedColor) ?: Color.LTGRAY
}

/**
 * Color.parseColor's value, or null for a string that it can't parse.
 */
fun parseColorOrNull(color: String): Int? =
        try { Color.parseColor(color) } catch (e: IllegalArgumentException) { null }

private fun getNewColor(color: String): String = color + color.replace(PREFIX, "")
