/*
 * Notifies a TopScrolledListener on scroll events when the last visible position plus the number
 * of attached children reaches the item count.
 */
package com.ralvevex.app13807.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerTopScrolledListener(private val layoutManager: LinearLayoutManager,
                                  private val listener: TopScrolledListener)
    : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Example: last visible position 15, 5 children and 20 items gives 20 >= 20, so it fires.
        // Last visible 9 gives 14, so it does not.
        if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
            listener.onScrolled()
        }
    }

    interface TopScrolledListener {
        fun onScrolled()
    }
}
