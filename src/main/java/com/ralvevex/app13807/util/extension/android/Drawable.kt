package com.ralvevex.app13807.util.extension.android

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.annotation.ColorInt

/** Tints the drawable (mutated first, so that other users of the same resource keep their colour). */
fun Drawable.colorizeDrawable(@ColorInt color: Int) {
    mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

@JvmName("colorizeDrawableOf")
fun colorizeDrawable(drawable: Drawable?, @ColorInt color: Int) {
    drawable?.colorizeDrawable(color)
}

/** Recolours the stroke of a shape drawable; other drawables are tinted as a whole. */
fun colorizeBackgroundDrawableStroke(drawable: Drawable?, @ColorInt color: Int, widthPx: Int = 2) {
    when (drawable) {
        is GradientDrawable -> drawable.mutate().let { (it as GradientDrawable).setStroke(widthPx, color) }
        null -> Unit
        else -> drawable.colorizeDrawable(color)
    }
}

fun View.colorizeBackgroundDrawableStroke(@ColorInt color: Int) = colorizeBackgroundDrawableStroke(background, color)
