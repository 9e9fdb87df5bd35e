package com.ralvevex.app13807.util.extension.view

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Stops the refresh animation and drops its drawing cache, so no frozen spinner stays over the next screen. */
@Suppress("DEPRECATION")
fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}
