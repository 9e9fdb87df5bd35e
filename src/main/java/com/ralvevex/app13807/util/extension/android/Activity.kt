package com.ralvevex.app13807.util.extension.android

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

/** Casts the context (an Activity) to the interface that the activity implements; throws if it doesn't. */
fun <T> Context.castActivity(clazz: Class<T>): T {
    if (!clazz.isInstance(this)) {
        throw ClassCastException("$this must implement ${clazz.simpleName}")
    }
    return clazz.cast(this)!!
}

fun <T> castFragment(fragment: Fragment, clazz: Class<T>): T {
    if (!clazz.isInstance(fragment)) {
        throw ClassCastException("$fragment must implement ${clazz.simpleName}")
    }
    return clazz.cast(fragment)!!
}

fun Activity.hideKeyboard() {
    val focused = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
}

fun Fragment.hideKeyboard(activity: Activity) = activity.hideKeyboard()

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Fragment.showKeyboard(view: View) = view.showKeyboard()

fun Activity.setInputAdjustResize() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

fun Activity.setInputHiddenAdjustPan() {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

fun Activity.getScreenWidth(): Int {
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

fun Activity.displayWidth(): Int = getScreenWidth()
