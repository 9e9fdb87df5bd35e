/*
 * Passes both gradient strings through parseColor into a two-entry array, start color first.
 */
package com.ralvevex.app13807.model.settings.brandgradient

import com.ralvevex.app13807.util.parseColor

fun BrandGradient.colors(): IntArray = intArrayOf(parseColor(startColor), parseColor(endColor))
