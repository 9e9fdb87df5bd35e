/*
 * Declares the contract between a booking calendar presenter and the screens it drives. The
 * presenter base class mixes abstract operations, which every subclass must implement, with open
 * hooks that default to doing nothing. Two view variants share a common View interface that
 * receives month dates, full-calendar responses and errors. SubstanceView adds one way to receive
 * free times, while BlueberryView adds recommended dates, set and add variants for list updates,
 * and adapter click callbacks.
 */
package com.ralvevex.app13807.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.RecommendedDate
import com.ralvevex.app13807.model.booking.single.FullCalendar
import com.ralvevex.app13807.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13807.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app13807.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    abstract class Presenter : BasePresenter() {

        abstract fun fetchDates()
        /**
         * These open hooks have empty bodies, so a subclass overrides only the ones its screen
         * uses.
         */
        open fun fetchTimes() {}
        open fun setSelectedDatePosition(position: Int) {}
        open fun onBookingDateClicked() {}
        open fun onArrowLeftClicked() {}
        open fun onArrowRightClicked() {}

        /**
         * The result is nullable, so callers must handle getting no item back.
         */
        abstract fun getSelectedCalendarItem(): CalendarItem?
        abstract fun setSelectedCalendarItem(calendarItem: CalendarItem?)
        abstract fun getSelectedStaffId(): Int
        abstract fun setSelectedStaffId(staffId: Int)
        abstract fun serverTitle(): String

        abstract fun fetchSuggestedFreeTimes()
        abstract fun fetchDefaultFreeTimes()

        abstract fun requestCalendar()
        abstract fun requestPaginationCalendar()
        abstract fun fetchCurrentMonth()
    }

    /**
     * Extending OnRefreshListener means each view must also implement the swipe-to-refresh
     * callback onRefresh.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun setMonthDates(dates: List<LocalDateTime>)
        fun updateCurrentMonth(month: String)
        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)
        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)
        /**
         * Both arguments are nullable, so implementations must cope with either one missing.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    interface SubstanceView : View {
        fun setFreeTimes(items: List<CalendarItem>)
    }

    /**
     * Implementing both adapter listeners lets the view itself receive calendar item and
     * recommended date clicks.
     */
    interface BlueberryView : View, BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
            BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {
        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)
        fun setCalendarItems(times: List<CalendarItem>)
        /**
         * The add variants sit beside the set variants, letting a view append to its lists rather
         * than replace them.
         */
        fun addCalendarItems(times: List<CalendarItem>)
        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)
        fun addMonthDates(dates: List<LocalDateTime>)
        fun setTimes(times: List<LocalTime>)
    }
}
