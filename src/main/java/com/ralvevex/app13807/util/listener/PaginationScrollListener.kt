package com.ralvevex.app13807.util.listener

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Loads the next page when the list is scrolled to its last item: when [bottomChecker] allows it,
 * shows [bottomLoader] and runs [bottomAction] (the presenter hides the loader when the page came).
 */
class PaginationScrollListener private constructor(
        private val bottomLoader: View?,
        private val bottomChecker: () -> Boolean,
        private val bottomAction: () -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = manager.findLastVisibleItemPosition()
        if (lastVisible >= manager.itemCount - 1 && bottomChecker()) {
            bottomLoader?.visibility = View.VISIBLE
            bottomAction()
        }
    }

    class Builder {
        private var bottomLoader: View? = null
        private var bottomChecker: () -> Boolean = { false }
        private var bottomAction: () -> Unit = {}

        fun setBottomLoader(loader: View?) = apply { bottomLoader = loader }

        fun setBottomChecker(checker: () -> Boolean) = apply { bottomChecker = checker }

        fun setBottomAction(action: () -> Unit) = apply { bottomAction = action }

        fun build() = PaginationScrollListener(bottomLoader, bottomChecker, bottomAction)
    }
}
