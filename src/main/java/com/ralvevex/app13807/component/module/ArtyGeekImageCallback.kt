/*
 * Turns Picasso's success and error callbacks into one listener that receives true or false, and
 * prints the error's stack trace when there is one.
 */
package com.ralvevex.app13807.component.module

import com.squareup.picasso.Callback

class ArtyGeekImageCallback(private val listener: (Boolean) -> (Unit)): Callback {

    override fun onSuccess() { listener.invoke(true) }

    override fun onError(e: Exception?) {
        listener.invoke(false)
        e?.printStackTrace()
    }
}
