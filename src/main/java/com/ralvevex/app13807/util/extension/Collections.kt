/*
 * Null-safe emptiness checks for collections; the with/when helpers run their block only when the
 * receiver holds at least one element, and otherwise return null.
 */
package com.ralvevex.app13807.util.extension

inline fun <E, T : Collection<E>?> T.withNotNullNorEmpty(func: (T) -> Unit) = takeIfNotNullNorEmpty()?.let(func)

inline fun <E, T : Collection<E>?> T.whenNotNullNorEmpty(func: T.() -> Unit) = takeIfNotNullNorEmpty()?.let { func() }

/**
 * A null receiver counts as empty, so this returns true.
 */
fun <T> Collection<T>?.isEmptyOrNullCollection() = this?.isEmpty() ?: true

fun <E, T : Collection<E>?> T.takeIfNotNullNorEmpty() = if (notNullNorEmpty()) this else null

fun <E, T : Collection<E>?> T.notNullNorEmpty() = this != null && !this.isEmpty()
