/*
 * Shows an indefinite error snackbar with a white "try again" action. Its text comes from a string
 * resource, then from a given message, then from a generic server-error string.
 */
package com.ralvevex.app13807.util

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app13807.R
import com.google.android.material.snackbar.Snackbar

fun View.showSnackbar(@StringRes errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit): Unit = with(context) {
    // The pre-draw listener runs once, just before the first draw, because it removes itself at
    // once. At that point the snackbar's layout params are the ones actually used.
    val configureSnackbar = { snackbar: Snackbar ->
        snackbar.view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
                // Drop the coordinator behavior so the snackbar can't be swiped away
                if (snackbar.view.layoutParams is CoordinatorLayout.LayoutParams) {
                    (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
                }
                // Returning true lets the pending draw go ahead.
                return true
            }
        })
    }
    // A resource id takes priority over errorMsg. Example: errorId null and errorMsg "" give the
    // generic server-error string.
    val replaceErrorMessage = if (errorId != null) {
        getString(errorId)
    } else if (errorMsg.isNullOrEmpty()) {
        getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
    } else {
        errorMsg
    }
    Snackbar.make(this@showSnackbar, replaceErrorMessage!!, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(Color.WHITE)
            .setAction(R.string.TRY_AGAIN, onClickListener)
            .apply {
                view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
                show()
            }.also { configureSnackbar(it) }
}
