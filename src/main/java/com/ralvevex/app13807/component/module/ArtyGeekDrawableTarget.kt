/*
 * Adapts a Picasso Target to a plain callback: a loaded bitmap is wrapped in a BitmapDrawable and
 * passed on, and a failure only prints its stack trace.
 */
package com.ralvevex.app13807.component.module

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ArtyGeekDrawableTarget(private val callback: (Drawable) -> (Unit)): Target {
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        callback.invoke(BitmapDrawable(bitmap))
    }

    /**
     * The callback is not invoked here, so the caller hears nothing when a load fails.
     */
    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
        e?.printStackTrace()
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
