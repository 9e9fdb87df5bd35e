/*
 * Null-tolerant String helpers that run a block only when the string is non-empty or names an
 * existing file, plus a conversion from a file path to a Uri.
 */
package com.ralvevex.app13807.util.extension

import android.net.Uri

import java.io.File

fun <R> String?.withPathNameFileExist(block: (String) -> R): R? =
    if (this.isNullOrEmpty() || !File(this).exists()) {
        null
    } else {
        block(this)
    }

fun <R> String?.withNotNullNorEmpty(block: (String) -> R): R? =
    if (!this.isNullOrEmpty()) {
        block(this)
    } else {
        null
    }

fun String?.takeIfNotNullNorEmpty(): String? = if (this.isNullOrEmpty()) {
    null
} else {
    this
}

fun String.toUri(): Uri = Uri.fromFile(File(this))

/**
 * Whitespace-only strings are invalid; for example, "  " returns false.
 */
fun String?.isValid(): Boolean = !this.isNullOrEmpty() && !this.isBlank()
