/*
 * Applies a brand colour to buttons. Circular progress buttons are switched to indeterminate mode
 * and the filled style, and each plain button's current background drawable is tinted through
 * colorizeDrawable.
 */
package com.ralvevex.app13807.util

import android.widget.Button
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    for (button in progressButtons) {
        button.setIndeterminateProgressMode(true)
        button.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    for (button in buttons) {
        val backDrw = button.background
        backDrw.colorizeDrawable(brandColor)
    }
}
