package com.ralvevex.app13807.util

import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty

fun findParameterByKey(fragment: String, keyToFind: String): String? {
    if (fragment.takeIfNotNullNorEmpty() != null) {
        // Trailing empty segments from a final "&" are dropped.
        val pairs: Array<String> = fragment.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        pairs.forEach {
            // A pair without "=" or with an empty value is padded, so its value reads as empty.
            val (name, value) = it.split("=".toRegex()).plus("")
            if (name == keyToFind) {
                // The first matching key wins; values are returned still URL-encoded.
                return value
            }
        }
    }
    return null
}
