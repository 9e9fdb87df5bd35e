/*
 * Shows who liked one feed item, in a list that can be pulled to refresh. newInstance stores the
 * feed id in the fragment arguments, and onViewCreated reads it back. onViewCreated then builds
 * the presenter, wires the list and the refresh layout, and requests the first load. A swipe on
 * the refresh layout repeats the same request. Each presenter callback stops the spinner and
 * either fills the adapter or shows an error toast. onAttach must run before onViewCreated,
 * because the menu controller it sets is used there.
 */
package com.ralvevex.app13807.fragment.feed.likes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.feed.LikeModel
import com.ralvevex.app13807.recycler.adapter.feed.LikerAdapter
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

class FeedLikesFragment : BaseFragment(), FeedLikesContract.View {

    val statusBar : View by view(R.id.layout_statusbar)
    val toolbar : Toolbar by view(R.id.toolbar)
    val refreshLayout : SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler : RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    val placeholder : PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Taken from the host context in onAttach; it supplies the brand colour, the toolbar styling
     * and the presenter's repository.
     */
    private lateinit var menuController : MenuController
    private lateinit var presenter : FeedLikesContract.Presenter

    private lateinit var likeRecyclerAdapter: LikerAdapter
    /**
     * Stays 0 until onViewCreated reads the argument; every later refresh reuses this value.
     */
    private var feedId : Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.v(TAG, "onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        Timber.v(TAG, "onCreateView")
        return inflater.inflate(R.layout.fragment_feed_likes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")
        // The presenter is lateinit, so calling getPresenter before this line throws
        // UninitializedPropertyAccessException.
        presenter = FeedLikesPresenter(this, menuController)
        // The arguments must exist, as newInstance ensures, or this throws; a Bundle without the
        // key yields 0.
        feedId = arguments!!.getInt(Companion.FEED_ID_EXTRA)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        placeholder.setColor(menuController.brandColor)
        likeRecyclerAdapter = LikerAdapter(menuController)
        recycler.run {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = likeRecyclerAdapter
        }
        refreshLayout.run {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@FeedLikesFragment)
        }
        // This is the initial load; later loads come only from onRefresh.
        presenter.requestLikesList(feedId)
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        activity?.setTitle(R.string.NEWS_FEED)
    }

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")
        // Each pause clears the refresh indicator and its cached drawing and animation, so no
        // spinner is left running.
        refreshLayout.run {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun isDrawerEnabled() = false

    override fun getPresenter() : BasePresenter {
        return presenter
    }

    /**
     * The refresh layout calls this through the listener set in onViewCreated; it requests the
     * same feedId again.
     */
    override fun onRefresh() {
        Timber.v(TAG, "onRefresh")
        presenter.requestLikesList(feedId)
    }

    /**
     * Both result callbacks stop the spinner and switch the placeholder to its text state before
     * they handle their outcome.
     */
    override fun onLikesListRequestSuccess(likes: List<LikeModel>) {
        Timber.v(TAG, "onLikesListRequestSuccess")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        likeRecyclerAdapter.add(likes)
    }

    override fun onLikesListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onLikesListRequestError")
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // The fragment must still be attached when an error arrives, because context!! throws
        // otherwise.
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {
        val TAG: String = FeedLikesFragment::class.java.simpleName

        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The feed id travels in the arguments Bundle under FEED_ID_EXTRA, the key onViewCreated
         * reads it back with.
         */
        fun newInstance(feedId : Int) : FeedLikesFragment {
            val fragment = FeedLikesFragment()
            fragment.arguments = Bundle().apply {
                putInt(FEED_ID_EXTRA, feedId)
            }
            return fragment
        }
    }
}
