/*
 * Adds top space above every item in the first row, meaning adapter positions below the span
 * count.
 */
package com.ralvevex.app13807.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceBeforeItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // GridLayoutManager must be tested before LinearLayoutManager, its parent class, or grids
        // would be treated as having one span.
        val spans = if (parent.layoutManager is GridLayoutManager) {
            (parent.layoutManager as GridLayoutManager).spanCount
        } else if (parent.layoutManager is LinearLayoutManager) {
            1
        } else {
            throw IllegalArgumentException("Unsupported layoutManager type: ${parent.layoutManager!!.javaClass.name}")
        }

        // For example, with 3 spans positions 0 to 2 get the space, and a linear list pads only
        // position 0.
        if (parent.getChildAdapterPosition(view) < spans) {
            outRect.bottom = 0
            outRect.top = space
        }
    }
}
