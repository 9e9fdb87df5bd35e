/*
 * Gives each item of a horizontal list start and end insets from one space value, mirrored for
 * right-to-left layouts.
 */
package com.ralvevex.app13807.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/** [space] before the first item and after the last one of a horizontal list, and between items. */
open class StartEndSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Two half gaps next to each other add up to one full space; e.g. space 16 gives the first
        // item 16 before and 8 after, and middle items 8 and 8.
        val start = if (position == 0) space else space / 2
        val end = if (position == state.itemCount - 1) space else space / 2
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, 0, start, 0)
        } else {
            outRect.set(start, 0, end, 0)
        }
    }
}
