/*
 * Extension helpers for Android views: recoloring the background drawable, toggling visibility,
 * finding the hosting Activity and running a one-shot action before the next draw. The recolor
 * helpers cast the existing background to GradientDrawable and mutate it in place, so they need a
 * shape background, while colorizeGradientView builds and installs a new drawable. The visibility
 * helpers only set or compare the visibility flag.
 */
package com.ralvevex.app13807.util.extension.android

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.model.settings.brandgradient.colors
import com.ralvevex.app13807.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app13807.util.extension.ViewFinderDelegate

import kotlin.properties.ReadOnlyProperty

// Write-only: reading the resource id back is not supported.
var View.backgroundColorRes: Int
    get() { throw IllegalAccessException("Can't get textColorRes") }
    set(@ColorRes colorId) {
        // Resolves the color resource to an ARGB int through the view's context, so
        // theme-dependent colors follow that context.
        setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

/**
 * Runs action once, just before the next frame is drawn, then unregisters the listener so it never
 * fires again.
 */
inline fun <T: View> T.doOnPreDraw(crossinline action: (view: T) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            action(this@doOnPreDraw)
            // The captured observer may be dead by now; then use the view's current one.
            if (vto.isAlive) {
                vto.removeOnPreDrawListener(this)
            } else {
                viewTreeObserver.removeOnPreDrawListener(this)
            }
            // Returning true lets the pending draw go ahead instead of cancelling it.
            return true
        }
    })
}

fun <T: View> view(id: Int): ReadOnlyProperty<View, T> = ViewFinderDelegate(id)

fun <T: View> View.optionalView(id: Int): ReadOnlyProperty<View, T?> = OptionalViewFinderDelegate(id)

/**
 * Throws ClassCastException if the background is not a GradientDrawable.
 */
fun View.colorizeBackgroundShape(@ColorInt color: Int) {
    (background as GradientDrawable).apply {
        // Gives this view its own drawable state; without it, other views sharing the same
        // drawable resource would be recolored too.
        mutate()
        setColor(color)
    }
}

fun View.colorizeBackgroundStroke(@ColorInt color: Int) {
    colorizeBackgroundDrawableStroke(background, color)
}

fun View.colorizeGradientView(gradient: BrandGradient, orientation: GradientDrawable.Orientation) {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    gradientDrawable.orientation = orientation
    gradientDrawable.colors = gradient.colors()
    // A zero-width stroke draws no border.
    gradientDrawable.setStroke(0, 0)
    // Replaces the whole background, so the corners or stroke of any earlier shape are lost.
    background = gradientDrawable
}

fun View.colorizeBackgroundGradientView(gradient: BrandGradient) {
    (background as GradientDrawable).apply {
        mutate()
        colors = gradient.colors()
    }
}

fun View.isRtl(): Boolean = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

val View.activity: Activity
    get() {
        // Walks down the ContextWrapper chain; for example, a theme wrapper around an Activity is
        // unwrapped in one step.
        var baseContext = context
        while (baseContext is ContextWrapper) {
            if (baseContext is Activity) {
                return baseContext
            }
            baseContext = baseContext.baseContext
        }
        // Reached when the chain ends without finding an Activity.
        throw IllegalStateException("View isn't attached to the activity")
    }

fun View.gone() { visibility = View.GONE }
fun View.invisible() { visibility = View.INVISIBLE }
fun View.visible() { visibility = View.VISIBLE }
fun View.isVisible() = visibility == View.VISIBLE
fun View.isInvisible() = visibility == View.INVISIBLE
fun View.isGone() = visibility == View.GONE

inline fun View.visibleIf(
        expression: Boolean,
        otherwise: Int = View.GONE,
        invokeIfTrue: () -> Unit = {},
        invokeIfFalse: () -> Unit = {}
) {
    if (expression) {
        visible()
        invokeIfTrue()
    } else {
        // For example, visibleIf(false, View.INVISIBLE) hides the view but keeps its layout space,
        // while the default GONE frees it.
        visibility = otherwise
        invokeIfFalse()
    }
}
