package com.ralvevex.app13807.util.listener

/** A screen that handles the back key itself: true when it did. */
interface OnBackPressListener {
    fun onBackPressed(): Boolean = false
}
