/*
 * Shows a paged, swipe-to-refresh list of feed posts and turns actions on those posts, which
 * arrive as EventBus events, into presenter calls or navigation. The host activity must be a
 * MenuController: onAttach takes it, onCreate builds the adapter with it, and onViewCreated
 * registers for events, creates the presenter and starts the first load. The presenter answers
 * through the View callbacks at the end, which clear the loading flag and push data into
 * feedAdapter. isLoading and isLast together decide whether scrolling may request another page,
 * and the adapter's video is paused on pause, when the drawer opens and from the cart counter
 * listener.
 */
package com.ralvevex.app13807.fragment.feed.newsfeed

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.db.model.feed.RCommentCounterModel
import com.ralvevex.app13807.db.model.feed.REditOwnerModel
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedReportEvent
import com.ralvevex.app13807.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app13807.model.eventbus.profile.UserLoggedOutEvent
import com.ralvevex.app13807.model.feed.EditFeedModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.FeedModelMock
import com.ralvevex.app13807.recycler.adapter.feed.BaseFeedAdapter
import com.ralvevex.app13807.recycler.adapter.feed.FeedAdapter
import com.ralvevex.app13807.util.builder.showDeleteFeedConfirmationDialog
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the menu resource, the item decoration and how the toolbar title is shown;
 * loading, paging and event handling are shared here.
 */
abstract class BaseNewsFeedFragment : BasePaginationListFragment(), BaseNewsFeedContract.View {

    companion object {
        val TAG: String = BaseNewsFeedFragment::class.java.simpleName
    }

    protected lateinit var presenter: BaseNewsFeedContract.Presenter
    protected lateinit var menuController: MenuController

    /**
     * Set true after each request and false on success or error; while it is true,
     * isNeedToLoadMore returns false, so scrolling cannot start overlapping page requests.
     */
    private var isLoading: Boolean = false
    /**
     * Copied from each successful response; once true, scrolling stops asking for pages, but a
     * refresh still requests the first page and can reset it.
     */
    private var isLast: Boolean = false

    /**
     * Built in onCreate, not with the view, so its items survive view recreation; loadFeedList
     * relies on that to decide between a fresh load and reapplying stored changes.
     */
    protected lateinit var feedAdapter: BaseFeedAdapter

    val toolbar: Toolbar by view(R.id.toolbar)
    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.base_news_feed_recycler)
    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    protected abstract val menuResource: Int

    /**
     * Lazy, so getString first runs when the fragment is attached; it is only the fallback used
     * when the presenter's server title is empty.
     */
    val title by lazy { getString(R.string.NEWS_FEED) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity does not implement MenuController; the adapter,
        // presenter, colors and navigation all depend on it.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BasePaginationListFragment>.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Must follow onAttach, because the adapter is given the menuController captured there.
        feedAdapter = FeedAdapter(context!!, menuController)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResource, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The listener handed to the cart manager pauses the adapter's video.
        menuController.productCartManager.updateCounter(menu, menuController, View.OnClickListener { feedAdapter.pauseVideo() })
        super<BasePaginationListFragment>.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BasePaginationListFragment>.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated(view = [${view}], savedInstanceState = [${savedInstanceState}])")
        // Paired with unregister in onDestroyView, so the subscriber methods below receive events
        // only while the view exists.
        EventBus.getDefault().register(this)
        presenter = BaseNewsFeedPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)
        // A new view starts with no request marked as in flight, so a flag left over from the
        // previous view cannot block the first load or paging.
        isLoading = false
        initFeedRecycler()
        initRefreshLayout()
        loadFeedList()
    }

    private fun initFeedRecycler() {
        with(recycler) {
            setHasFixedSize(true)
            addItemDecoration(itemDecoration())
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = feedAdapter
            // This fragment is passed as the listener's callback target; isNeedToLoadMore and
            // loadMoreItems are implemented here.
            addOnScrollListener(getRecyclerListener(layoutManager as LinearLayoutManager, this@BaseNewsFeedFragment))
        }
    }

    abstract fun itemDecoration(): RecyclerView.ItemDecoration

    /**
     * Example: with isLast false and isLoading false this returns true; right after a request
     * isLoading is true, so it returns false until the response or error arrives.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getFeedPaginationInfo(true)
    }

    /**
     * isPagination true asks for the next page, which updateFeeds appends; false asks again from
     * the start, and the result replaces the list.
     */
    private fun getFeedPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo(isPagination = [${isPagination}])")
        presenter.requestFeedPaginationInfo(isPagination)
        isLoading = true
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        return refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            // The fragment is its own refresh listener; onRefresh requests the first page again.
            setOnRefreshListener(this@BaseNewsFeedFragment)
        }
    }

    /**
     * An empty adapter means nothing was loaded yet, so the first page is fetched; otherwise the
     * items kept from an earlier view are reused and the presenter is asked only for changes
     * stored meanwhile: owner edits, comment counts, an incoming post, an edited post and the
     * stored feed model.
     */
    private fun loadFeedList() {
        if (feedAdapter.isFeedListEmpty()) {
            getFeedPaginationInfo(false)
        } else {
            presenter.tryGetEditedOwnerModel()
            presenter.tryGetCommentsCounter()
            presenter.tryGetIncomingPost()
            presenter.tryGetEditFeed()
            presenter.getStoredFeedModel()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        setToolbarTitle(presenter.serverScreenTitle().ifEmpty { title })
        // The comments screen leaves its count when its view goes, after this view came back.
        presenter.tryGetCommentsCounter()
    }

    abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super<BasePaginationListFragment>.onPause()
        Timber.v(TAG, "onPause")
        // The refresh indicator and its animation are stopped when the screen pauses.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        presenter.onPause()
        feedAdapter.pauseVideo()
        activity?.hideKeyboard()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(event: DrawerOpenedEvent) {
        Timber.d("onDrawerOpenedReceived(event = [${event}])")
        feedAdapter.pauseVideo()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedLikeReceived(event: FeedLikeEvent) {
        Timber.d("onFeedLikeReceived(event = [${event}])")
        // Blocks further like taps on this post until likeRequestSuccess clears the flag; the
        // adapter is redrawn before the request so the block shows at once.
        event.feed.isLikeBlocked = true
        feedAdapter.updateFeed(event.feed)
        presenter.requestToggleLike(event.feed, feedAdapter)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShareReceived(event: FeedShareEvent) {
        Timber.d("onFeedShareReceived(event = [${event}])")
        presenter.shareFeed(this, event.feed)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedEditReceived(event: FeedEditEvent) {
        Timber.d("onFeedEditReceived(event = [${event}])")
        menuController.navigationController.goEditPost(event.feed)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedDeleteReceived(event: FeedDeleteEvent) {
        Timber.d("onFeedDeleteReceived(event = [${event}])")
        // Deletion is requested only after the user confirms in the dialog; the presenter then
        // reports back through onFeedDeleted.
        showDeleteFeedConfirmationDialog(context!!, menuController) {
            presenter.requestFeedDelete(event.feed)
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedReportReceived(event: FeedReportEvent) {
        Timber.d("onFeedReportReceived")
        menuController.navigationController.goFeedReport(event.feed.id)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoggedOutReceived(event: UserLoggedOutEvent) {
        Timber.d("onUserLoggedOutReceived(event = [${event}])")
        // Runs loadFeedList rather than clearing the list: an empty adapter fetches the first
        // page, a filled one only reapplies stored changes.
        loadFeedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.v(TAG, "onDestroyView")
        EventBus.getDefault().unregister(this)
        // Like state held by the presenter is dropped together with the view.
        presenter.clearLikeStorage()
    }

    override fun onDestroy() {
        super<BasePaginationListFragment>.onDestroy()
        // The adapter, and its player, live as long as the fragment.
        feedAdapter.releaseVideo()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super<BasePaginationListFragment>.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.v(TAG, "onRequestPermissionsResult")
        // Only the request code and grant results are forwarded; the permission names are not
        // passed on.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun isDrawerEnabled() = true

    override fun getPresenter(): BasePresenter = presenter

    override fun onRefresh() {
        Timber.d("onRefresh()")
        // Passes isPagination false, so the response replaces the list instead of being appended.
        getFeedPaginationInfo(false)
    }

    override fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean) {
        Timber.v(TAG, "onFeedPaginationInfoResponseSuccess" + response)
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is taken before the data check, so an empty last page still stops further paging.
        isLast = response.isLast
        // Null or empty data shows the placeholder text and leaves the adapter untouched, so an
        // empty next page keeps the items already shown.
        if (response.data.isNullOrEmpty()) {
            placeholder.showText()
        } else {
            feedAdapter.updateFeeds(response.data, isPagination)
        }
    }

    override fun onFeedListRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onFeedListRequestError")
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
        refreshLayout.isRefreshing = false
        placeholder.showText()
        // The error leaves isLast unchanged and redraws the adapter with the items it already
        // holds.
        feedAdapter.notifyDataSetChanged()
    }

    override fun showErrorMessage(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun addNewFeed(newFeed: FeedModel) {
        feedAdapter.addNewFeed(newFeed)
    }

    override fun editFeed(editFeedModel: EditFeedModel) {
        feedAdapter.editFeed(editFeedModel)
    }

    override fun onFeedDeleted(feed: FeedModel) {
        feedAdapter.onFeedDeleted(feed)
    }

    override fun updateOwnerData(rEditOwnerModel: REditOwnerModel) {
        feedAdapter.updateItemOwner(rEditOwnerModel)
    }

    override fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel) {
        feedAdapter.updateCommentCounter(rCommentCounterModel)
    }

    override fun likeRequestSuccess(feed: FeedModel) {
        // Clears the block set in onFeedLikeReceived so the post can be liked again once the
        // redraw happens.
        feed.isLikeBlocked = false
        feedAdapter.updateFeed(feed)
    }

    /**
     * Only the like counter of the matching post is updated, from a FeedModelMock rather than a
     * FeedModel.
     */
    override fun updateLikeCounter(feed: FeedModelMock) {
        feedAdapter.updateLikeCounter(feed)
    }
}
