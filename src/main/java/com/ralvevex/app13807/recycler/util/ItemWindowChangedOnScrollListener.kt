/*
 * Reports the range of fully visible item positions each time scrolling stops, but only if that
 * range differs from the last one reported.
 */
package com.ralvevex.app13807.recycler.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemWindowChangedOnScrollListener(
        val layoutManager: LinearLayoutManager,
        val onItemWindowChanged: (Pair<Int, Int>) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Both fields start at -1, which is also what the layout manager returns when no item is fully
     * visible. The first idle state with at least one fully visible item is therefore reported.
     */
    @Volatile
    var previousFirstPosition = -1

    @Volatile
    var previousLastPosition = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Partly visible items are not counted, so the window can be narrower than what is
                // on screen.
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                val hasChanged = firstVisibleItemPosition != previousFirstPosition || lastVisibleItemPosition != previousLastPosition
                if (hasChanged) {
                    onItemWindowChanged.invoke(Pair(firstVisibleItemPosition, lastVisibleItemPosition))
                    // The stored positions are updated only after a report, so an unchanged window
                    // never triggers the callback again.
                    previousFirstPosition = firstVisibleItemPosition
                    previousLastPosition = lastVisibleItemPosition
                }
            }
        }
    }
}
