/*
 * A contract for objects that can drop their cached state. ResettableLazyManager calls reset on
 * each instance registered with it.
 */
package com.ralvevex.app13807.util

interface Resettable {
    fun reset()
}
