/*
 * Adds a fixed horizontal gap after each item of a horizontal RecyclerView except the last.
 */
package com.ralvevex.app13807.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R

/** A horizontal gap (R.dimen.list_item_space) after every item but the last. */
class HorizontalSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    /**
     * Zero when no context is given, so the decoration then adds no gap.
     */
    private val space = context?.resources?.getDimensionPixelSize(R.dimen.list_item_space) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            // In a right-to-left layout the next item sits to the left, so the gap goes on the
            // left side.
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.left = space else outRect.right = space
        }
    }
}
