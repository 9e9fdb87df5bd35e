package com.ralvevex.app13807.util

import kotlin.jvm.Volatile
import kotlin.reflect.KProperty

class ResettableLazy<PROPTYPE>(val manager: ResettableLazyManager, val init: () -> PROPTYPE): Resettable {

    /**
     * Volatile so a reset on one thread is seen by readers on others.
     */
    @Volatile var lazyHolder: Lazy<PROPTYPE> = makeInitBlock()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): PROPTYPE = lazyHolder.value

    /**
     * Swaps in a fresh lazy, so the next read runs init again; it does not unregister itself.
     */
    override fun reset() {
        lazyHolder = makeInitBlock()
    }

    // Registers with the manager on first access so a later reset recreates the value
    fun makeInitBlock(): Lazy<PROPTYPE> = lazy {
        manager.register(this)
        init()
    }
}
