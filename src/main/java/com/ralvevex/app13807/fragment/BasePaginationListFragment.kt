/*
 * Shared scaffold for list screens that load more items as the user scrolls. Subclasses supply a
 * layout, which must contain a view with id pb_loading, and decide when and how to load more. When
 * the bottom-scroll listener from getRecyclerListener calls onScrolled, the progress bar is shown
 * and loadMoreItems runs. A later call to hideLoading through BasePaginationListView hides the bar
 * after a delay.
 */
package com.ralvevex.app13807.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13807.recycler.RecyclerTopScrolledListener
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.visible

abstract class BasePaginationListFragment: BaseFragment(), BasePaginationListView, RecyclerBottomScrolledListener.BottomScrolledListener,
        RecyclerTopScrolledListener.TopScrolledListener {

    private lateinit var pbLoading: ProgressBar

    protected abstract val layoutResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pbLoading is only set here, so showLoading and hideLoading must not run before the view
        // is created.
        pbLoading = view.findViewById(R.id.pb_loading)
    }

    protected fun getRecyclerListener(layoutManager: LinearLayoutManager, listener: RecyclerBottomScrolledListener.BottomScrolledListener): RecyclerBottomScrolledListener {
        return RecyclerBottomScrolledListener(layoutManager, listener)
    }

    /**
     * A load starts only when the subclass reports more items are wanted, and the spinner is shown
     * before loadMoreItems is called.
     */
    override fun onScrolled() {
        if (isNeedToLoadMore()) {
            showLoading()
            loadMoreItems()
        }
    }

    protected abstract fun isNeedToLoadMore(): Boolean
    protected abstract fun loadMoreItems()

    protected fun showLoading() {
        pbLoading.visible()
    }

    /**
     * If the bar is already hidden, nothing happens. Otherwise it stays visible for
     * PROGRESS_LOADING_DISMISS_DELAY, 1000 ms, before being set gone.
     */
    override fun hideLoading() {
        if (pbLoading.isVisible()) {
            Handler().postDelayed({ pbLoading.gone() }, PROGRESS_LOADING_DISMISS_DELAY)
        }
    }

    companion object {
        const val PROGRESS_LOADING_DISMISS_DELAY: Long = 1000
    }
}
