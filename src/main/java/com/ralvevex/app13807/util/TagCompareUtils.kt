package com.ralvevex.app13807.util

/**
 * Reports whether tagToCompare equals any of the given tags; with no tags it returns false.
 */
fun compareTag(tagToCompare: String, vararg tags: String): Boolean {
    for (tag in tags) {
        if (tagToCompare == tag) {
            return true
        }
    }
    return false
}
