package com.ralvevex.app13807.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showToast

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/** The activity that the view's context wraps, or null. */
fun View.getActivity(): Activity? {
    var baseContext = context
    while (baseContext is ContextWrapper) {
        if (baseContext is Activity) return baseContext
        baseContext = baseContext.baseContext
    }
    return null
}

fun TextView.makeTextViewWithHyperlink() {
    Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
    movementMethod = LinkMovementMethod.getInstance()
}

@JvmName("makeHyperlinks")
fun makeTextViewWithHyperlink(textView: TextView) = textView.makeTextViewWithHyperlink()

fun TextView.setTextColorRes(@ColorRes colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))

fun View.setBackgroundColorRes(@ColorRes colorId: Int) = setBackgroundColor(ContextCompat.getColor(context, colorId))

fun Context.showSuccessToast(@StringRes messageId: Int) = showToast(this, messageId, ToastType.SUCCESS)

fun Context.showInfoToast(message: String) = showToast(this, message, ToastType.INFO)

fun Fragment.showSuccessToast(@StringRes messageId: Int) = requireContext().showSuccessToast(messageId)

fun Fragment.showInfoToast(message: String) = requireContext().showInfoToast(message)
