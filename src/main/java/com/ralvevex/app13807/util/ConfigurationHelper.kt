/*
 * Runs the given action only when the checked flag is true.
 */
package com.ralvevex.app13807.util

fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) {
        performerTrue.invoke()
    }
}
