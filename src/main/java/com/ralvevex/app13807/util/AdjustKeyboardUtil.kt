/*
 * Pads a content view's bottom by the height the soft keyboard covers, measured on each global
 * layout of the activity's decor view. It also offers a static helper that hides the keyboard. The
 * listener is registered in init; disable removes it and enable adds it back.
 */
package com.ralvevex.app13807.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class AdjustKeyboardUtil(act: Activity, private val contentView: View) {

    private val decorView: View = act.window.decorView

    // A single listener instance, so the same object is added and removed
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = decorView.context.resources.displayMetrics.heightPixels
        // Keyboard height is the gap between screen height and the bottom of the visible frame.
        // For example, 1920 minus a bottom of 1200 gives 720 px of padding, while a full-height
        // frame gives 0 and clears the padding.
        val keypadHeight = screenHeight - rect.bottom
        if (keypadHeight != 0) {
            // Setting padding also resets left, top and right padding to 0. The equality checks
            // avoid needless layout requests on each pass.
            if (contentView.paddingBottom != keypadHeight) {
                contentView.setPadding(0, 0, 0, keypadHeight)
            }
        } else if (contentView.paddingBottom != 0) {
            contentView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Registration starts right away, so enable is only needed after disable.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    companion object {
        /**
         * Does nothing when the activity is null or nothing has focus, since the focused view
         * supplies the window token.
         */
        fun hideKeyboard(act: Activity?) {
            if (act != null && act.currentFocus != null) {
                val input = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                input.hideSoftInputFromWindow(act.currentFocus!!.windowToken, 0)
            }
        }
    }

    fun enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }
}
