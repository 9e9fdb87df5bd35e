/*
 * Shows a booking calendar screen: a grid of bookable cells with dates as columns and times as
 * rows, a horizontal date strip above it, a vertical time column beside it, and a strip of
 * recommended dates. The date strip and grid scroll together sideways through RecyclerView scroll
 * listeners, and the time column and grid scroll together vertically through NestedScrollView
 * listeners. While one view mirrors the other, the mirroring listener is detached. The presenter
 * pushes dates, times and calendar items in, and scrolling to the last date asks it for the next
 * page. setTimes must run before any calendar-item call, because it creates the grid's adapter.
 */
package com.ralvevex.app13807.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13807.fragment.booking.calendar.presenter.BlueberryBookingCalendarPresenter
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.RecommendedDate
import com.ralvevex.app13807.model.booking.single.FullCalendar
import com.ralvevex.app13807.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13807.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app13807.recycler.adapter.booking.date.BlueberryBookingDateAdapter
import com.ralvevex.app13807.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter
import com.ralvevex.app13807.recycler.adapter.booking.staff.BlueberryBookingStaffAdapter
import com.ralvevex.app13807.recycler.adapter.booking.time.BlueberryBookingTimeAdapter
import com.ralvevex.app13807.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app13807.recycler.decoration.GridDividerItemDecoration
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

class BlueberryBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.BlueberryView {

    private val statusBar by view<View>(R.id.status_bar)
    private val staffDivider by view<View>(R.id.staff_divider)
    private val calendarNestedScroll by view<NestedScrollView>(R.id.calendar_nested_scroll)
    private val timeNestedScroll by view<NestedScrollView>(R.id.time_nested_scroll)
    private val recyclerCalendar by view<RecyclerView>(R.id.recycler_calendar)
    private val yearView by view<TextView>(R.id.year)
    private val recyclerRecommendedDates by view<RecyclerView>(R.id.recycler_recommended_dates)
    /**
     * Set only by initCalendarRecycler, which runs from setTimes; any earlier calendar-item call
     * or click throws UninitializedPropertyAccessException.
     */
    private lateinit var bookingCalendarAdapter: BlueberryBookingCalendarAdapter
    private lateinit var bookingRecommendedDatesAdapter: BlueberryRecommendedDateAdapter
    private lateinit var bookingTimesAdapter: BlueberryBookingTimeAdapter

    companion object {

        val TAG: String = BlueberryBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment {
            return BlueberryBookingCalendarFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_SERVICE_ID", serviceId)
                    putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                    putString("EXTRA_DESCRIPTION", description)
                    // The cast needs the caller's list to be an ArrayList at runtime; any other
                    // List type throws ClassCastException here.
                    putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", additionalServiceIds as ArrayList<Int>)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, nextBtn)
        // Starts as the current year; updateMonth changes it later to the year of the first fully
        // visible date.
        yearView.text = LocalDateTime.now().year.toString()
        initRecommendedDatesRecycler()
    }

    /**
     * Runs on every setTimes call, so each call makes a new adapter and adds another divider
     * decoration to the same RecyclerView.
     */
    private fun initCalendarRecycler(rowCount: Int) {
        recyclerCalendar.apply {
            // With horizontal orientation the spans are rows, so items fill column by column; with
            // 10 times, items 0–9 make the first date column and item 10 starts the second.
            layoutManager = GridLayoutManager(context, rowCount, GridLayoutManager.HORIZONTAL, false)
            addItemDecoration(GridDividerItemDecoration(context, R.drawable.background_booking_calendar_item_border))
            bookingCalendarAdapter = BlueberryBookingCalendarAdapter(this@BlueberryBookingCalendarFragment)
            adapter = bookingCalendarAdapter
        }
    }

    private fun initRecommendedDatesRecycler() {
        recyclerRecommendedDates.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
            bookingRecommendedDatesAdapter = BlueberryRecommendedDateAdapter(menuController, this@BlueberryBookingCalendarFragment)
            adapter = bookingRecommendedDatesAdapter
        }
    }

    override fun initTimesRecycler() {
        timesRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            bookingTimesAdapter = BlueberryBookingTimeAdapter(menuController.appConfigStorage.timeFormat)
            adapter = bookingTimesAdapter
        }
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): BlueberryBookingCalendarPresenter =
        BlueberryBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff divider shows only when no additional services were chosen.
        staffDivider.visibleIf(additionalServiceIds.isEmpty())
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter(): BlueberryBookingStaffAdapter =
        BlueberryBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter(): BlueberryBookingDateAdapter =
        BlueberryBookingDateAdapter(menuController)

    override fun fillRecommendedDates(recommendedDates: List<RecommendedDate>) {
        bookingRecommendedDatesAdapter.setRecommendedDates(recommendedDates)
    }

    override fun initListeners() {
        super.initListeners()
        datesRv.addOnScrollListener(onDateScrollListener)
        recyclerCalendar.addOnScrollListener(onCalendarHorizontalScrollListener)
        // The vertical pair uses NestedScrollView, whose listener reports absolute positions; the
        // horizontal pair uses RecyclerView deltas.
        timeNestedScroll.setOnScrollChangeListener(onTimeScrollListener)
        calendarNestedScroll.setOnScrollChangeListener(onCalendarVerticalScrollListener)
    }

    /**
     * The second and third lambda arguments are the new scrollX and scrollY, not deltas, so the
     * calendar is moved with scrollTo to the same absolute position.
     */
    private val onTimeScrollListener = NestedScrollView.OnScrollChangeListener { _, dx, dy, _, _ ->
        setVerticalScrollingCalendar(dx, dy)
    }

    // Swaps in a no-op listener while scrolling so the synced views don't echo the scroll back
    private fun setVerticalScrollingCalendar(dx: Int, dy: Int) {
        with(calendarNestedScroll) {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
            scrollTo(dx, dy)
            setOnScrollChangeListener(onCalendarVerticalScrollListener)
        }
    }

    private val onCalendarVerticalScrollListener = NestedScrollView.OnScrollChangeListener { _, dx, dy, _, _ ->
        setScrollingTime(dx, dy)
    }

    // Detaches the listeners while scrolling so the synced lists don't echo the scroll back
    private fun setHorizontalScrollingCalendar(dx: Int, dy: Int) {
        with(recyclerCalendar) {
            // This drops every scroll listener on the grid, not just the sync one, and only
            // onCalendarHorizontalScrollListener is added back.
            clearOnScrollListeners()
            // scrollBy applies the date strip's delta, so both lists move by the same pixels, as
            // long as their column widths match.
            scrollBy(dx, dy)
            addOnScrollListener(onCalendarHorizontalScrollListener)
        }
    }

    /**
     * A swipe on the date strip moves the grid by the same dx, then checks for pagination and a
     * month change.
     */
    private val onDateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
            with(recyclerView) {
                setHorizontalScrollingCalendar(dx, dy)
                addNewMonth()
            }
    }

    /**
     * Mirror of onDateScrollListener: a swipe on the grid moves the date strip and runs the same
     * month and pagination checks.
     */
    private val onCalendarHorizontalScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
            with(recyclerView) {
                setScrollingDate(dx, dy)
                addNewMonth()
            }
    }

    private fun setScrollingDate(dx: Int, dy: Int) {
        datesRv.apply {
            clearOnScrollListeners()
            scrollBy(dx, dy)
            addOnScrollListener(onDateScrollListener)
        }
    }

    /**
     * Same silencing pattern as setVerticalScrollingCalendar, applied to the time column so it
     * doesn't call back into the calendar.
     */
    private fun setScrollingTime(dx: Int, dy: Int) {
        with(timeNestedScroll) {
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
            scrollTo(dx, dy)
            setOnScrollChangeListener(onTimeScrollListener)
        }
    }

    private fun addNewMonth() {
        updateDatesList()
        updateMonth()
    }

    /**
     * With 30 loaded dates, pagination fires once position 29 is fully visible. With an empty
     * adapter, NO_POSITION (-1) equals itemCount - 1 (-1), so it fires too. It can fire again on
     * every scroll event while the last date stays in view.
     */
    private fun updateDatesList() {
        with(dateLayoutManager) {
            val lastVisibleItem = findLastCompletelyVisibleItemPosition()
            if (lastVisibleItem == bookingDatesAdapter.itemCount - 1) {
                presenter.requestPaginationCalendar()
            }
        }
    }

    /**
     * The label changes only when the first fully visible date's short month text differs from
     * what monthTv shows, so the year label moves with it, for example when scrolling crosses into
     * a new year.
     */
    private fun updateMonth() {
        with(dateLayoutManager) {
            val firstVisibleItemPosition = findFirstCompletelyVisibleItemPosition()
            val positionDate = bookingDatesAdapter.getDateByPosition(firstVisibleItemPosition)
            if (positionDate.monthOfYear().asShortText != monthTv.text.toString()) {
                monthTv.text = positionDate.monthOfYear().asShortText
                yearView.text = positionDate.year.toString()
            }
        }
    }

    /**
     * Replacing the list resets the strip to its start. addMonthDates below appends pages and
     * keeps the offset.
     */
    override fun setMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.setDates(dates)
        datesRv.scrollToPosition(0)
    }

    override fun addMonthDates(dates: List<LocalDateTime>) {
        bookingDatesAdapter.addDates(dates)
    }

    override fun setTimes(times: List<LocalTime>) {
        bookingTimesAdapter.setTimes(times)
        // The number of times becomes the grid's row count, so the grid is rebuilt to match the
        // new time list.
        initCalendarRecycler(times.size)
    }

    /**
     * Both the grid and the date strip go back to position 0, so a fresh item set starts aligned
     * with its dates.
     */
    override fun setCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
        recyclerCalendar.scrollToPosition(0)
        datesRv.scrollToPosition(0)
    }

    /**
     * Keeps the current scroll offset, unlike setCalendarItems.
     */
    override fun setCalendarItemsWithoutScroll(times: List<CalendarItem>) {
        bookingCalendarAdapter.setCalendarItems(times)
    }

    override fun addCalendarItems(times: List<CalendarItem>) {
        bookingCalendarAdapter.addCalendarItems(times)
    }

    /**
     * Shows the next button and fades it to full opacity, highlights the cell and hands the item
     * to the presenter.
     */
    override fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int) {
        Timber.d("onBookingCalendarItemClick")
        nextBtn.apply {
            visible()
            animate().alpha(1f).start()
        }
        bookingCalendarAdapter.selectItem(position)

        presenter.setSelectedCalendarItem(calendarItem)
    }

    /**
     * Runs the base staff handling first, then clears any highlighted calendar cell, so no cell
     * stays selected after the staff choice changes.
     */
    override val onBookingStaffItemClick: (staffId: Int, position: Int) -> Unit = { staffId, position ->
        super.onBookingStaffItemClick.invoke(staffId, position)
        bookingCalendarAdapter.unSelectAll()
    }

    /**
     * The date's position is looked up in the date adapter, and the strip is smooth-scrolled to it
     * and selected there. Once initListeners has attached onDateScrollListener, that scroll also
     * moves the grid.
     */
    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        Timber.d("onRecommendedDateItemClick")
        bookingRecommendedDatesAdapter.selectItem(position)
        datesRv.smoothScrollToPosition(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
        bookingDatesAdapter.selectItem(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    /**
     * Times are requested before the base handling and the recommended dates are filled. The
     * suggested-calendar handler below follows the same order.
     */
    override fun onRequestDefaultFullCalendarSuccess(response: FullCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestDefaultFullCalendarSuccess(response)
    }

    override fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar) {
        presenter.fetchTimes()
        fillRecommendedDates(response.recommendedDates)
        super.onRequestSuggestedFullCalendarSuccess(response)
    }

    override fun getLayoutRes(): Int =
        R.layout.fragment_booking_calendar_blueberry

}
