/*
 * Implements ParameterizedType so reflection-based code can be given List<wrapper> as a runtime
 * Type with no owner type.
 */
package com.ralvevex.app13807.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListParameterizedType<T>(wrapper: Class<T>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<out Type> = arrayOf(wrapped)

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Nothing? = null

    private val wrapped: Class<*> = wrapper
}
