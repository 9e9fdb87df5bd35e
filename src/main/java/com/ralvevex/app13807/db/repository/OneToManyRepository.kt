/*
 * Stores values grouped by key, lists them per key, and is closable.
 */
package com.ralvevex.app13807.db.repository

import java.io.Closeable

interface OneToManyRepository<K, V> : Closeable {

    fun add(key: K, obj: V)

    fun update(obj: V)

    fun remove(obj: V)

    fun toValuesList(key: K) : List<V>
}
