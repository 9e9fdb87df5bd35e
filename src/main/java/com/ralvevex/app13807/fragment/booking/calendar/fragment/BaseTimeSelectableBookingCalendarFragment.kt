/*
 * Adds time-slot selection on top of the base date calendar, keeping the date, time and staff
 * adapters in step with a SubstanceBookingCalendarPresenter. Each click handler first updates the
 * adapters' visual selection and then passes the chosen date position or CalendarItem to the
 * presenter. A date click or a staff click clears the selected time in both the time adapter and
 * the presenter, so a slot picked earlier does not stay chosen. The arrows jump back to the first
 * date before the presenter is asked to change month. bookingTimesAdapter is lateinit and has no
 * value here, so a subclass must assign it before any of these handlers or setFreeTimes run.
 */
package com.ralvevex.app13807.fragment.booking.calendar.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13807.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app13807.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import org.joda.time.LocalDateTime
import timber.log.Timber

// This base fragment handles selectable date and selectable time
abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter
    protected val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    protected val arrowRight: ImageView by view(R.id.calendar_arrow_right)
    protected val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)

    /**
     * The presenter's item is cleared and the new position is set before onBookingDateClicked, so
     * the presenter is notified with no stale time and the new date already stored.
     */
    protected val onBookingDateClick: (position: Int) -> Unit = { position ->
        bookingDatesAdapter.selectItem(position)
        bookingTimesAdapter.unSelectAll()
        with(presenter) {
            setSelectedCalendarItem(null)
            setSelectedDatePosition(position)
            onBookingDateClicked()
        }
    }

    protected val onBookingTimeClick: (CalendarItem, position: Int) -> Unit = { calendarItem, position ->
        bookingTimesAdapter.selectItem(position)
        presenter.setSelectedCalendarItem(calendarItem)
    }
    
    /**
     * Runs the inherited staff handling first, then clears the time choice in both the adapter and
     * the presenter.
     */
    override val onBookingStaffItemClick = { staffPosition: Int, itemPosition: Int ->
        super.onBookingStaffItemClick(staffPosition, itemPosition)
        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>): SubstanceBookingCalendarPresenter {
        return SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)
    }

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    override fun initListeners() {
        super.initListeners()
        // The guard keeps selectItem(0) from running on an empty date list. The month change is
        // requested whether or not a date was reselected.
        arrowLeft.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowLeftClicked()
        }

        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // An empty list hides the date container and leaves the adapter's old dates in place.
        // Otherwise the dates are replaced and the list scrolls back to the first one.
        containerRecyclerDates.visibleIf(dates.isNotEmpty())
        if (!dates.isEmpty()) {
            bookingDatesAdapter.setDates(dates)
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        // Replaces the time slots with no selection change of its own. Clearing is done by the
        // date and staff click handlers.
        bookingTimesAdapter.setItems(items)
    }
}
