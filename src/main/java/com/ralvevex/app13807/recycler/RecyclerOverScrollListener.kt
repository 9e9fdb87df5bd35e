/*
 * Calls a callback on scroll events once the last item is visible. It works with linear and
 * staggered grid layout managers and throws for any other kind.
 */
package com.ralvevex.app13807.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerOverScrollListener(private val layoutManager: RecyclerView.LayoutManager,
                                 private val onOverScrollListener: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val itemCount = layoutManager.itemCount
        // Example: 20 items fire once the last visible position is 19. With no items the threshold
        // is -1, and an empty linear manager reports -1, so the callback fires then too.
        if (getLastVisiblePosition(layoutManager) >= itemCount - 1) {
            onOverScrollListener.invoke()
        }
    }

    private fun getLastVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        // The staggered grid reports one last position per span, and the largest of them counts.
        // Any other manager throws on every scroll event.
        val lastVisibleItemPosition = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).max()
            else -> throw IllegalArgumentException("Only LinearLayoutManager and StaggeredGridLayoutManager " +
                    "are supported yet. But got ${layoutManager.javaClass.simpleName}")
        }
        return lastVisibleItemPosition
    }
}
