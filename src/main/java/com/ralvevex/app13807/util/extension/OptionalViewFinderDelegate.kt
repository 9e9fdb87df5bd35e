/*
 * A property delegate that looks up a view by id on whichever object owns the property, returning
 * null when no view matches.
 */
package com.ralvevex.app13807.util.extension

import android.app.Activity
import android.app.Dialog
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The lookup runs on every read and nothing is cached, so each read reflects the current view
 * hierarchy.
 */
class OptionalViewFinderDelegate<T : View>(private val id: Int) : ReadOnlyProperty<Any, T?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return when (thisRef) {
            is View -> thisRef.findViewById(id)
            is Fragment -> thisRef.view?.findViewById(id)
            is Activity -> thisRef.findViewById(id)
            is Dialog -> thisRef.findViewById(id)
            is RecyclerView.ViewHolder -> thisRef.itemView.findViewById(id)
            else -> throw IllegalArgumentException("Can't find view. 'ThisRef' has unsupported type")
        }
    }
}
