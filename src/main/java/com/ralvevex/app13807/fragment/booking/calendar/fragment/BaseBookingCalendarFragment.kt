/*
 * Base screen for picking a booking slot. It reads a service id, extra service ids, a category
 * name and a description from the fragment arguments, builds a presenter through the subclass, and
 * sets up the staff, dates and times lists. The presenter answers through the View callbacks:
 * success hands staff to the adapter and asks the presenter for dates and free times, and errors
 * show a toast. The next button forwards the presenter's selected calendar item and staff id to
 * the navigation of the host activity. The presenter and adapters are lateinit and set during
 * onViewCreated, so they are usable only after it.
 */
package com.ralvevex.app13807.fragment.booking.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13807.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app13807.model.booking.single.FullCalendar
import com.ralvevex.app13807.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13807.recycler.adapter.booking.date.BaseBookingDateAdapter
import com.ralvevex.app13807.recycler.adapter.booking.staff.BaseBookingStaffAdapter
import com.ralvevex.app13807.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.ExpandableTextView
import timber.log.Timber

/**
 * Subclasses supply the layout, both adapters, the presenter, the times list setup and how the
 * toolbar title is shown.
 */
abstract class BaseBookingCalendarFragment : BaseFragment(), 
    BookingCalendarContract.View, 
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        @JvmStatic
        val TAG: String = BaseBookingCalendarFragment::class.java.simpleName
        
        const val EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID"
        const val EXTRA_SERVICE_CATEGORY_NAME = "EXTRA_SERVICE_CATEGORY_NAME"
        const val EXTRA_ADDITIONAL_SERVICE_IDS = "EXTRA_ADDITIONAL_SERVICE_IDS"
        const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"

        /**
         * Index of the ViewFlipper child that holds the lists. Both the success and the error
         * callbacks switch to it, so the lists are shown once any response has arrived.
         */
        private const val RECYCLER_VIEW_CHILD_ID = 1
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.calendar_view_flipper)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val staffRv: RecyclerView by view(R.id.recycler_staff)
    protected val datesRv: RecyclerView by view(R.id.recycler_date)
    protected val timesRv: RecyclerView by view(R.id.recycler_time)
    protected val monthTv: TextView by view(R.id.month)
    protected val nextBtn: Button by view(R.id.next_button)
    protected val tvDescription: ExpandableTextView by view(R.id.tvDescription)
    protected val tvDescriptionLabel: TextView by view(R.id.tvLabelDescription)
    
    protected lateinit var menuController: MenuController
    protected lateinit var presenter: BookingCalendarContract.Presenter
    /**
     * Returns the lateinit presenter, so calling it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter(): BasePresenter = presenter
    protected lateinit var bookingStaffAdapter: BaseBookingStaffAdapter
    protected lateinit var bookingDatesAdapter: BaseBookingDateAdapter
    protected lateinit var dateLayoutManager: LinearLayoutManager
    protected lateinit var categoryName: String

    abstract fun getLayoutRes(): Int

    abstract fun getStaffAdapter(): BaseBookingStaffAdapter
    
    abstract fun getDatesAdapter(): BaseBookingDateAdapter

    override fun isDrawerEnabled(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        
        // The host activity is cast to MenuController. It is used later for the brand color of the
        // refresh spinner and for navigation on the next button.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, 
        container: ViewGroup?, 
        savedInstanceState: Bundle?): View {
        Timber.d("onCreateView")

        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Listeners are wired before the presenter exists. This works because the click handler
        // reads presenter only when tapped, which is after onViewCreated has finished.
        initListeners()

        // Throws if the fragment was created without arguments.
        val args = arguments!!
        // A missing id yields 0, and that 0 is passed on to the presenter.
        val serviceId = args.getInt(EXTRA_SERVICE_ID)
        categoryName = args.getString(EXTRA_SERVICE_CATEGORY_NAME, "") ?: ""
        // A missing list becomes empty, which counts as "no additional services".
        val additionalServiceIds = args.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)?.toList()
            ?: emptyList()
        // The presenter must be assigned before any presenter call below and before the click
        // listener can fire.
        presenter = getBookingCalendarPresenter(
            serviceId = serviceId, 
            additionalServiceIds = additionalServiceIds)

        val additionalServiceIdsList = args.getIntegerArrayList(EXTRA_ADDITIONAL_SERVICE_IDS)?.toList() ?: emptyList()
        // By default the staff list is visible only when there are no additional services. For
        // example, [] shows the list and [5] hides it.
        initViewsByAdditionalServiceIds(serviceId, additionalServiceIdsList)

        val description = args.getString(EXTRA_DESCRIPTION, "") ?: ""
        // An empty description hides both the text and its label, so no orphan label is left on
        // screen.
        if (description.isEmpty()) {
            tvDescription.visibility = View.GONE
            tvDescriptionLabel.visibility = View.GONE
        } else {
            tvDescription.text = description
        }

        presenter.fetchCurrentMonth()

        // The adapters are created here, before requestCalendar. The success callbacks write into
        // bookingStaffAdapter, which would otherwise be uninitialized.
        initStaffRecycler()
        initDatesRecycler()
        initTimesRecycler()

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
        // This is the initial load. Its result comes back through
        // onRequestDefaultFullCalendarSuccess, onRequestSuggestedFullCalendarSuccess or
        // onRequestError.
        presenter.requestCalendar()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val defaultCategoryTitle = getString(R.string.CATEGORY)
        // A null or empty category name falls back to the CATEGORY string resource.
        setToolbarTitle(categoryName
            .takeIfNotNullNorEmpty() ?: defaultCategoryTitle)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // The spinner is stopped on pause so a request still in flight does not leave it running
        // when the screen comes back.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }
    
    protected open fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        staffRv.visibleIf(additionalServiceIds.isEmpty())
    }

    abstract fun getBookingCalendarPresenter(serviceId: Int, 
        additionalServiceIds: List<Int>): BaseBookingCalendarPresenter
    
    private fun initStaffRecycler() {
        staffRv.setHasFixedSize(true)
        staffRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        staffRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(staffRv.context))
        bookingStaffAdapter = getStaffAdapter()
        staffRv.adapter = bookingStaffAdapter
    }

    protected open fun initDatesRecycler() {
        datesRv.setHasFixedSize(true)
        // Kept in a field so subclasses can reach the dates layout manager.
        dateLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        datesRv.layoutManager = dateLayoutManager
        bookingDatesAdapter = getDatesAdapter()
        datesRv.adapter = bookingDatesAdapter
    }

    abstract fun initTimesRecycler()

    protected open fun initListeners() {
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")

            // A null selection shows the SELECT_DATE error toast and does not navigate. Otherwise
            // the item and the current staff id go to the booking confirmation.
            val selectedCalendarItem = presenter.getSelectedCalendarItem()
            if (selectedCalendarItem != null) {
                menuController.navigationController
                    .goBookingConfirm(selectedCalendarItem, presenter.getSelectedStaffId())
            } else {
                showErrorToast(context!!, R.string.SELECT_DATE)
            }
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")

        // A swipe repeats the same request as the initial load. The spinner is cleared in the
        // success and error callbacks.
        presenter.requestCalendar()
    }

    /**
     * Default calendar: the staff list is filled from the response appointment, then dates and
     * default free times are requested.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        showRecyclerViews()

        bookingStaffAdapter.setBookingStaffs(response.appointment.staffs)

        presenter.fetchDates()
        presenter.fetchDefaultFreeTimes()
    }

    /**
     * Suggested calendar: the staff adapter is left untouched, and suggested free times are
     * requested instead of default ones.
     */
    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        showRecyclerViews()

        presenter.fetchDates()
        presenter.fetchSuggestedFreeTimes()
    }
    
    private fun showRecyclerViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
    }

    /**
     * Errors also switch to the lists child and stop the spinner, so the screen does not stay on
     * the other flipper child after a failed load.
     */
    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")

        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = RECYCLER_VIEW_CHILD_ID
        
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun updateCurrentMonth(month: String) {
        monthTv.text = month
    }
    
    abstract fun setToolbarTitle(title: String)

    // Selects the clicked staff member and reloads the free times for them
    protected open val onBookingStaffItemClick: (Int, Int) -> Unit = 
            {staffId: Int, position: Int ->
        Timber.d("onBookingStaffItemClick")

        bookingStaffAdapter.selectItem(position)

        presenter.apply {
            // The staff id is stored before fetchDefaultFreeTimes runs. That call comes after the
            // new selection, so the reload follows the tapped staff member rather than the
            // previous one.
            setSelectedStaffId(staffId)

            fetchDefaultFreeTimes()
        }
    }
}
