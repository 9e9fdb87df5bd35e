/*
 * A LinearLayoutManager whose horizontal scrolling can be turned off at runtime. Vertical
 * scrolling is unaffected, since only canScrollHorizontally is overridden.
 */
package com.ralvevex.app13807.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * When this is false, canScrollHorizontally returns false even for a horizontal layout. It
     * defaults to true, which keeps the normal behaviour.
     */
    var isScrollEnabled = true


    override fun canScrollHorizontally(): Boolean {
        return isScrollEnabled && super.canScrollHorizontally()
    }
}
