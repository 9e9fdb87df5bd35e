/*
 * Notifies a BottomScrolledListener on scroll events whenever the visible window reaches the end
 * of a linear list.
 */
package com.ralvevex.app13807.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerBottomScrolledListener(private val layoutManager: LinearLayoutManager,
                                     private val listener: BottomScrolledListener)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Example: first visible 15, 5 children and 20 items gives 20 >= 20, so it fires. It fires
        // again on every later scroll event, in either direction, while the end stays in view.
        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface BottomScrolledListener {
        fun onScrolled()
    }
}
