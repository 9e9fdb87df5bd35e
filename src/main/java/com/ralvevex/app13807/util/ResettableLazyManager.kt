/*
 * Tracks resettable delegates and resets them all at once.
 */
package com.ralvevex.app13807.util

import java.util.LinkedList

class ResettableLazyManager {

    /**
     * Holds every delegate registered since the last reset. A ResettableLazy adds itself when it
     * first computes its value.
     */
    val managedDelegates = LinkedList<Resettable>()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    fun reset() {
        synchronized(managedDelegates) {
            for (resettable in managedDelegates) {
                resettable.reset()
            }
            // The list is cleared because each reset delegate registers again on its next first
            // access.
            managedDelegates.clear()
        }
    }
}
