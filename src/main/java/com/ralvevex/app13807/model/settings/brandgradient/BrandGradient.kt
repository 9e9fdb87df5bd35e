/*
 * Two color strings, start then end, that colors() turns into ints.
 */
package com.ralvevex.app13807.model.settings.brandgradient

data class BrandGradient(val startColor: String, val endColor: String)
