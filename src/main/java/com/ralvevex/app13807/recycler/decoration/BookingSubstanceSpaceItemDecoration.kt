package com.ralvevex.app13807.recycler.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R

/**
 * Spacing of the horizontal booking strips (staff, dates, times): R.dimen.list_item_space before
 * the first item and after the last one, and the same gap between two items.
 */
class BookingSubstanceSpaceItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val space = context?.resources?.getDimensionPixelSize(R.dimen.list_item_space) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val start = if (position == 0) space else space / 2
        val end = if (position == state.itemCount - 1) space else space / 2
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(end, 0, start, 0)
        } else {
            outRect.set(start, 0, end, 0)
        }
    }
}
