/*
 * Returns a new map ordered by ascending value; the receiver itself is left unchanged.
 */
package com.ralvevex.app13807.util.extension

fun <K : Comparable<K>, V : Comparable<V>> HashMap<K, V>.sortHashMapByValue(): HashMap<K, V> {
    // LinkedHashMap keeps the sorted insertion order
    val result = LinkedHashMap<K, V>()
    // sortedBy is stable, so entries with equal values keep their toList order.
    val sortedList: List<Pair<K, V>> = this.toList().sortedBy { (_, value) -> value }
    val sortedMap = sortedList.toMap()
    for ((key, value) in sortedMap) {
        result[key] = value
    }
    return result
}
