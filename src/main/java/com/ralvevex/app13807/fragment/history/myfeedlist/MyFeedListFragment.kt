/*
 * Shows the user's own feed posts in a swipe-to-refresh list that fetches another page when the
 * user scrolls to the bottom. onViewCreated registers the fragment on the EventBus and creates the
 * adapter and presenter, and onDestroyView unregisters it. Feed item events (like, share, delete,
 * edit, message) arrive on the main thread and are forwarded to the presenter or to the navigation
 * controller. isLoading and isLast decide whether another page may be requested. The presenter
 * answers through the View callbacks, which stop the refresh spinner and update the adapter.
 */
package com.ralvevex.app13807.fragment.history.myfeedlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.account.usermodel.fromUserProfile
import com.ralvevex.app13807.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app13807.model.eventbus.profile.SendUserMessageEvent
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13807.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app13807.recycler.adapter.feed.ProfileFeedAdapter
import com.ralvevex.app13807.recycler.util.ItemWindowChangedOnScrollListener
import com.ralvevex.app13807.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.view.destroy
import com.ralvevex.app13807.util.toast.showErrorToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyFeedListFragment : BasePaginationListFragment(), MyFeedListContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyFeedListContract.Presenter
    private lateinit var feedAdapter: BaseFeedAdapter

    private var isLoading: Boolean = false
    private var isLast: Boolean = false

    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)
    private val recycler: RecyclerView by view(R.id.recycler)

    /**
     * This reads menuController, so it works only after onAttach has run.
     */
    override val layoutResId get() = menuController.mainTemplate.getMyFeedListFragmentLayoutId()
    override fun getPresenter() = presenter

    companion object {

        fun newInstance(): MyFeedListFragment {
            return MyFeedListFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecyclerView()
        // The presenter exists only from this point, so getPresenter and the event handlers depend
        // on onViewCreated having run; the first load is a non-paginated request.
        presenter = MyFeedListPresenter(this, menuController)
        presenter.requestUserFeedList(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            // A pull-to-refresh always asks for the first page again (isPagination false).
            refreshLayout.isRefreshing = true
            getFeedPaginationInfo(false)
        }
    }

    private fun initRecyclerView() {
        recycler.setHasFixedSize(true)
        // The !! throws if the template returns no decoration.
        recycler.addItemDecoration(menuController.mainTemplate.createMyFeedListItemDecoration(recycler.context)!!)

        val linearLayoutManager = LinearLayoutManager(recycler.context)
        recycler.layoutManager = linearLayoutManager
        feedAdapter = ProfileFeedAdapter(recycler.context, menuController)
        recycler.adapter = feedAdapter
        recycler.addOnScrollListener(ItemWindowChangedOnScrollListener(linearLayoutManager, feedAdapter::notifyItemWindowChanged))
        // This listener receives the fragment itself, whose isNeedToLoadMore and loadMoreItems
        // overrides decide whether a next page is fetched.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this))
    }

    /**
     * Example: once a response has isLast true, bottom scrolling requests nothing more until a
     * later response sets isLast back to false.
     */
    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() {
        // Bottom-scroll loads are always paginated requests that continue from the current list.
        getFeedPaginationInfo(true)
    }

    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        presenter.requestUserFeedList(isPagination)
        // isLoading is set after the request is started; it is cleared on success and on error.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The refresh layout, the presenter and the adapter's video are all paused here; the video
        // is released only in onDestroyView.
        refreshLayout.destroy()
        presenter.onPause()
        feedAdapter.pauseVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // This matches the registration in onViewCreated, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this)
        // Each view makes its own adapter, and player.
        feedAdapter.releaseVideo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived")
        val feed = event.feed
        presenter.requestToggleLike(feed, feedAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived")
        presenter.shareFeed(this, event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived")
        // context!! throws if the fragment is detached when the event arrives; the delete request
        // is sent only from the dialog's confirm callback.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendUserMessageReceived(event: SendUserMessageEvent) {
        Timber.d("onSendUserMessageReceived")
        val navigationController = menuController.navigationController
        val conversation = event.userProfile.conversation
        // A profile that already has a conversation opens that chat room; otherwise a new chat is
        // started from a model built out of the profile.
        if (conversation != null) {
            navigationController.goExistedChatRoom(conversation)
        } else {
            navigationController.goInitialChatRoom(event.userProfile.fromUserProfile())
        }
    }

    override fun onFeedDeleted(feed: FeedModel) {
        Timber.d("onFeedDeleted $feed")
        // FeedDeletedEvent goes to other subscribers before the adapter drops the item; this
        // fragment has no handler for it.
        EventBus.getDefault().post(FeedDeletedEvent())
        feedAdapter.deleteFeed(feed)
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorMessage")
        // Any failed load clears isLoading, so isNeedToLoadMore can allow further requests.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        // context!! throws if the fragment is no longer attached.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.d("onFeedPaginationInfoResponseSuccess")
        // Any successful response stops the spinner and reopens loading; isLast takes the server's
        // flag, so a refresh can resume pagination after the end was reached.
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = modelList.isLast
        val list = modelList.data
        // The isPagination flag is passed through to updateFeeds; an empty paginated page changes
        // nothing, so the list already shown stays visible.
        if (!list.isNullOrEmpty()) {
            recycler.visible()
            feedAdapter.updateFeeds(list, isPagination)
        } else if (!isPagination) {
            // An empty or null first page hides the whole list, without touching the adapter's
            // existing items.
            recycler.gone()
        }
    }
}
