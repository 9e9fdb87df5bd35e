/*
 * Shows a pull-to-refresh, paginated list of events and turns taps on an item into navigation,
 * sharing, attendance or map actions. Subclasses supply the layout, the adapter and how the
 * toolbar title is set. The base class builds an EventsPresenter in onViewCreated and gets results
 * back through the EventsContract.View callbacks. The first page replaces the adapter's contents
 * and flips the ViewFlipper to the list, while later pages are appended when the scroll listener
 * reaches the bottom. The MenuController taken from the host activity in onAttach supplies
 * navigation and the brand color, so onAttach must run before onViewCreated uses it.
 */
package com.ralvevex.app13807.fragment.events.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.maps.MapActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.event.EventsResponseModel
import com.ralvevex.app13807.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.listener.PaginationScrollListener
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseEventsFragment : BaseFragment(), EventsContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        BaseEventAdapter.OnEventItemClickListener,
        BaseEventAdapter.OnEventShareItemClickListener,
        BaseEventAdapter.OnEventLocationClickListener,
        BaseEventAdapter.OnEventAttendItemClickListener {

    companion object {
        val TAG: String = BaseEventsFragment::class.java.simpleName
        /**
         * Index of the ViewFlipper child that holds the list; both the success and the error
         * callbacks switch to it, so the list or its placeholder is visible once a load ends.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    protected val toolbar by view<Toolbar>(R.id.base_toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.events_view_flipper)
    protected val swipeRefreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recyclerView by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler_view)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    protected val paginationProgress by view<ProgressBar>(R.id.pagination_progress)

    abstract fun getLayoutRes(): Int

    /**
     * Assigned only in onViewCreated; onResume, onPause, the refresh and the click handlers all
     * call it, so they rely on the view having been created first.
     */
    protected lateinit var presenter: EventsContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var eventsAdapter: BaseEventAdapter
    protected lateinit var menuController: MenuController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutRes(), container, false)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Must come before initRecycler, because the scroll listener binds
        // presenter::shouldLoadMore and presenter::loadMoreEvents to this presenter instance.
        presenter = EventsPresenter(this, menuController)
        placeholder.setColor(menuController.brandColor)
        initRecycler()
        initRefreshLayout()
        presenter.loadEvents()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Server-provided title wins; falls back to the default label
        setToolbarTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner when the fragment leaves the screen, so a request still
        // pending does not leave it spinning.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
        presenter.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_events, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns true only for the calendar item; any other item returns false and is left unhandled
     * here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        if (item.itemId == R.id.menu_item_calendar) {
            menuController.navigationController.goEventsCalendar()
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    /**
     * First-page result: clears both the pull-to-refresh and the bottom progress indicators, shows
     * the list child and replaces the adapter's events rather than appending them.
     */
    override fun onGetEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onGetEventsSuccess")
        swipeRefreshLayout.isRefreshing = false
        paginationProgress.gone()
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        eventsAdapter.setEvents(eventsResponseModel.data)
    }

    /**
     * Later pages only append to the adapter; the refresh spinner and the flipper are left as they
     * are.
     */
    override fun onLoadMoreEventsSuccess(eventsResponseModel: EventsResponseModel) {
        Timber.d("onLoadMoreEventsSuccess")
        eventsAdapter.addEvents(eventsResponseModel.data)
    }

    /**
     * Resets the same indicators and flipper child as the success path but keeps the current data,
     * then redraws the adapter so the list or its empty placeholder matches what is already
     * loaded.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        paginationProgress.gone()
        swipeRefreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        eventsAdapter.notifyDataSetChanged()
    }

    /**
     * Swipe-to-refresh reloads from the first page through loadEvents, whose success then replaces
     * the list.
     */
    override fun onRefresh() {
        presenter.loadEvents()
    }

    override fun onEventItemClick(event: Event) {
        Timber.d("onEventItemClick")
        menuController.navigationController.goEventDetails(event.id)
    }

    override fun onEventShareItemClick(event: Event) {
        presenter.shareEvent(this, event)
    }

    override fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean) {
        presenter.onEventAttendClicked(eventId, isSubscribe)
    }

    override fun onEventLocationClick(event: Event) {
        MapActivity.showLocation(context!!, event.location)
    }

    /**
     * Redraws the single event with this id in place instead of reloading the whole list.
     */
    override fun updateEvent(eventId: Long) {
        eventsAdapter.updateEvent(eventId)
    }

    private fun initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Subclasses may override the setup, but an override must still assign eventsAdapter, because
     * the load callbacks use it.
     */
    protected open fun initRecycler() {
        // Shows paginationProgress as the bottom loader, asks shouldLoadMore once the list is
        // scrolled to the bottom, and calls loadMoreEvents to fetch the next page.
        val paginationScrollListener =
                PaginationScrollListener.Builder()
                        .setBottomLoader(paginationProgress)
                        .setBottomChecker(presenter::shouldLoadMore)
                        .setBottomAction(presenter::loadMoreEvents)
                        .build()

        recyclerView.setHasFixedSize(true)
        recyclerView.setEmptyView(placeholder)
        // The empty view is set before the adapter, so the placeholder is tied to the list before
        // any data arrives.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.getContext())
        // This fragment is passed four times, once for each listener interface it implements, so
        // every item action comes back to the handlers above.
        eventsAdapter = getRecyclerAdapter(
                menuController,
                this,
                this,
                this,
                this
        )
        recyclerView.adapter = eventsAdapter
        recyclerView.addOnScrollListener(paginationScrollListener)
    }

    /**
     * Each subclass builds its own adapter from these listeners; the result becomes eventsAdapter
     * and is attached to the recycler.
     */
    abstract fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
    ): BaseEventAdapter

    override fun isDrawerEnabled(): Boolean = true

    /**
     * Called on every onResume, with the server title when the presenter has a non-empty one and
     * the default string otherwise.
     */
    abstract fun setToolbarTitle(title: String)

}
