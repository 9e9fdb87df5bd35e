package com.ralvevex.app13807.util

import android.view.View

/**
 * Clicks are refused for 100 ms, then re-enabled on the view's own queue.
 */
fun preventMultipleClick(v: View) {
    v.isClickable = false // prevent multiple clicks
    v.postDelayed({ v.isClickable = true }, DISABLE_DURATION.toLong()) // and enable clicks back
}

private const val DISABLE_DURATION = 100
