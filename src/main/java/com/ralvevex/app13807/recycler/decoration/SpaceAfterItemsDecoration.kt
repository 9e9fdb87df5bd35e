/*
 * Adds bottom space under every item in the last row of a grid or linear list.
 */
package com.ralvevex.app13807.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceAfterItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // GridLayoutManager is checked first because it extends LinearLayoutManager; any other
        // manager throws.
        val spans = if (parent.layoutManager is GridLayoutManager) {
            (parent.layoutManager as GridLayoutManager).spanCount
        } else if (parent.layoutManager is LinearLayoutManager) {
            1
        } else {
            throw IllegalArgumentException("Unsupported layoutManager type: ${parent.layoutManager?.javaClass?.name}")
        }

        // For example, 10 items in 3 spans leave 1 in the last row, so only position 9 qualifies.
        // With 9 items the remainder is 0, which counts as a full row of 3, so positions 6 to 8
        // qualify.
        val itemsInLastRow = if (state.itemCount%spans != 0) state.itemCount%spans else spans

        if (parent.getChildAdapterPosition(view) >= state.itemCount - itemsInLastRow) {
            outRect.bottom = space
            outRect.top = 0
        }
    }
}
