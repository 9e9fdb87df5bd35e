package com.ralvevex.app13807.util.extension

import android.view.View

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Like [OptionalViewFinderDelegate], but the view must exist: reading it before the owner has a view
 * with this id throws.
 */
class ViewFinderDelegate<T : View>(private val id: Int) : ReadOnlyProperty<Any, T> {
    private val optional = OptionalViewFinderDelegate<T>(id)

    override fun getValue(thisRef: Any, property: KProperty<*>): T =
            optional.getValue(thisRef, property)
                    ?: throw IllegalStateException("View '${property.name}' not found in ${thisRef.javaClass.simpleName}")
}
