/*
 * Shows styled toasts through the Toasty library, choosing the style from ToastType. The
 * resource-id and error overloads resolve their text and pass it to the string-based showToast,
 * which checks the duration.
 */
package com.ralvevex.app13807.util.toast

import android.content.Context
import android.widget.Toast

import com.ralvevex.app13807.R

import es.dmoral.toasty.Toasty

@JvmOverloads
fun showToast(context: Context,
              message: String,
              toastType: ToastType,
              length: Int = Toast.LENGTH_SHORT) {
    // Only the two platform constants are accepted; any other value, such as a raw duration of
    // 3000, throws before anything is shown.
    if(length != Toast.LENGTH_SHORT && length != Toast.LENGTH_LONG) {
        throw IllegalArgumentException("Toast length not support")
    }

    when(toastType) {
        ToastType.ERROR -> Toasty.error(context, message, length, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, length, true).show()
        ToastType.INFO -> Toasty.info(context, message, length, true).show()
        ToastType.SIMPLE -> Toasty.normal(context, message, length).show()
    }
}

@JvmOverloads
fun showToast(context: Context,
              messageId: Int,
              toastType: ToastType,
              length: Int = Toast.LENGTH_SHORT) {
    showToast(context, context.getString(messageId), toastType, length)
}

@JvmOverloads
fun showErrorToast(context: Context, errorId: Int? = null, errorMsg: String? = null) {
    // An errorId takes priority, so errorMsg is ignored whenever both are given; when neither is
    // given, a generic server-error string is shown.
    if (errorId != null) {
        showToast(context, errorId, ToastType.ERROR)
    } else {
        val message = errorMsg ?: context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        // A stopped application is not reported to the user
        if (message != "ERROR_APPLICATION_IS_STOPPED") {
            showToast(context, message, ToastType.ERROR)
        }
    }
}
