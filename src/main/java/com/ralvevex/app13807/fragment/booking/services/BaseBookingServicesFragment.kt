/*
 * Shows the booking services of one category in a pull-to-refresh list and sends a tapped service
 * either to the booking calendar or into a selection held by the presenter. The calls run in
 * order: onAttach takes the host activity as MenuController, and onViewCreated reads the
 * arguments, builds the presenter, wires the list and refresh layout, then requests services. The
 * presenter answers through onRequestBookingServicesSuccess or onRequestBookingServicesError. Both
 * callbacks stop the spinner and flip to the list. Subclasses supply the layout, the adapter and
 * how the toolbar title is set, while presenter.serviceId is the state that the click handler and
 * adapters share.
 */
package com.ralvevex.app13807.fragment.booking.services

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.adapter.booking.service.BaseBookingServiceAdapter
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

abstract class BaseBookingServicesFragment :
    BaseFragment(),
    BookingServicesContract.View {

    companion object {

        val TAG = BaseBookingServicesFragment::class.java.simpleName
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"

        /**
         * Both result callbacks flip to this child, so the layout must put the list at index 1;
         * the ViewFlipper starts on child 0.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    /**
     * The host activity must implement MenuController, since brand colour and navigation both come
     * from it.
     */
    protected lateinit var menuController: MenuController
    /**
     * This is only assigned when arguments exist, so the fragment must be created with arguments,
     * as newInstance does, before onResume reads it.
     */
    protected lateinit var categoryName: String
    abstract fun recyclerAdapter(): BaseBookingServiceAdapter
    abstract fun setToolbarTitle(title: String)
    abstract fun getLayoutRes(): Int

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.service_view_flipper)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    protected val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler_view)
    protected val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    /**
     * This is built in initBundledData, so it can only be used from onViewCreated onward.
     */
    protected lateinit var presenter: BookingServicesContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    /**
     * The field keeps the one adapter the list shows, so the result callback and click handler
     * update that same instance.
     */
    protected lateinit var recyclerAdapter: BaseBookingServiceAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, /* attachToRoot: boolean */ false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come first, because it creates the presenter and categoryName, which the
        // adapter factory and the request below need.
        initBundledData()
        placeholder.setColor(menuController.brandColor)
        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            recyclerAdapter = recyclerAdapter()
            adapter = recyclerAdapter
        }
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            // The fragment is the listener through the contract's View interface, so a pull calls
            // onRefresh.
            setOnRefreshListener(this@BaseBookingServicesFragment)
        }
        // This is the first load; its result arrives through the success or error callback.
        presenter.requestBookingServices()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val servicesTitle = getString(R.string.SERVICES)
        // Running in onResume re-applies the title each time the screen returns. An empty category
        // name falls back to the SERVICES string.
        val title = categoryName.takeIfNotNullNorEmpty() ?: servicesTitle
        setToolbarTitle(title)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestBookingServices()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.apply {
            // This stops the spinner so it is not still showing when the fragment comes back.
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>) {
        Timber.d("onRequestBookingServicesSuccess")
        refreshLayout.isRefreshing = false
        // Either outcome leaves the first child and shows the list, or its empty placeholder when
        // nothing is loaded.
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        recyclerAdapter.setBookingServices(bookingServices)
    }

    override fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingServicesError")
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        placeholder.showText()
        // context!! needs the fragment to still be attached when the presenter reports the error.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * A service without add-ons opens the calendar straight away with an empty add-on list.
     * Otherwise the tap only records and highlights the service. The handler is open so subclasses
     * can replace it.
     */
    protected open val onBookingServiceItemClick = { bookingService: BookingService, position: Int ->
        Timber.d("onBookingServiceItemClick, bookingService = $bookingService")
        if (bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingCalendar(
                bookingService.id,
                bookingService.title,
                bookingService.description,
                arrayListOf()
            )
        } else {
            // A second tap on the service already selected does nothing; for example, with
            // serviceId 5, tapping id 5 changes neither the selection nor the scroll.
            if (presenter.serviceId != bookingService.id) {
                presenter.serviceId = bookingService.id
                recyclerAdapter.selectItem(position)
                recycler.smoothScrollToPosition(position)
            }
        }
    }

    private fun initBundledData() {
        arguments?.apply {
            // A missing key gives category id -1.
            val categoryId = getInt(EXTRA_CATEGORY_ID, -1)
            // The ?: "" also covers a null stored under the key.
            categoryName = getString(EXTRA_CATEGORY_NAME, "") ?: ""
            presenter = BookingServicesPresenter(this@BaseBookingServicesFragment, menuController, categoryId)
        }
    }
}
