/*
 * Runs a month-by-month booking calendar screen. It tracks the month being shown and the index of
 * the chosen day, and tells the view the month name, the dates and the free times. When
 * additionalServiceIds is empty, it reads and reloads the inherited fullCalendar. Otherwise it
 * uses fullSuggestedCalendar. Arrow clicks move selectedMonth and call requestPaginationCalendar.
 * The paged load runs two requests together, copies the results into the matching calendar state,
 * and then refreshes the dates and free times from it.
 */
package com.ralvevex.app13807.fragment.booking.calendar.presenter

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13807.model.booking.Appointment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.RecommendedDate
import com.ralvevex.app13807.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app13807.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app13807.model.booking.single.DefaultCalendar
import com.ralvevex.app13807.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app13807.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app13807.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app13807.util.extension.zip
import org.joda.time.LocalDateTime

class SubstanceBookingCalendarPresenter(private val view: BookingCalendarContract.SubstanceView,
                                        menuController: MenuController,
                                        serviceId: Int,
                                        private val additionalServiceIds: List<Int>) :
        BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the days list of whichever calendar is active. It is set only through
     * setSelectedDatePosition and keeps its value across month changes.
     */
    private var selectedDatePosition = 0
    /**
     * Start of the range to request. For the current month it holds the present moment, and for
     * later months it holds the first of that month.
     */
    private var selectedMonth = LocalDateTime.now()

    override fun fetchCurrentMonth() = view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)

    override fun fetchDefaultFreeTimes() {
        if (fullCalendar.calendar.days.isNotEmpty()) {
            // The guard above covers an empty list, but selectedDatePosition must also be below
            // days.size.
            val times = getDefaultFreeTimeSet(fullCalendar.calendar.days[selectedDatePosition].sessions)
                .distinctFreeTimes()

            view.setFreeTimes(times)
        }
    }

    // Keeps only the first item for each distinct start time
    private fun Iterable<CalendarItem>.distinctFreeTimes(): List<CalendarItem> {
        // A Set's add returns false for a start time already seen, so the filter drops repeats.
        // For example, items starting 10:00, 10:00 and 11:00 keep two. Each item needs at least
        // one entry in times.
        val inspected = mutableSetOf<LocalDateTime>()
        return filterTo(ArrayList()) { inspected.add(it.times.first()) }
    }

    override fun fetchSuggestedFreeTimes() {
        if (fullSuggestedCalendar.suggestedCalendar.days.isNotEmpty()) {
            val day = fullSuggestedCalendar.suggestedCalendar.days[selectedDatePosition]
            view.setFreeTimes(getSuggestedTimeSet(day.combinations))
        }
    }

    override fun fetchDates() {
        // An empty additionalServiceIds list selects the default calendar, and any extra service
        // selects the suggested one.
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun setSelectedDatePosition(position: Int) {
        selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // Paging back stops at the current month: a left click there returns without updating the
        // view or requesting data.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear
                && selectedMonth.year == LocalDateTime.now().year) {
            return
        }

        selectedMonth = selectedMonth.minusMonths(1)
        // Landing back on the current month resets the date from the 1st to now. For example, June
        // 1 becomes now in May, so the request starts at the present moment.
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear
                && selectedMonth.year == LocalDateTime.now().year) {
            selectedMonth = LocalDateTime.now()
        }

        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)

        requestPaginationCalendar()
    }

    override fun onArrowRightClicked() {
        // The time of day is kept. For example, May 17 10:00 becomes June 1 10:00, and a second
        // click gives July 1 10:00.
        selectedMonth = selectedMonth.plusMonths(1).withDayOfMonth(1)

        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)

        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        createDefaultPaginationCalendarRequest(fullCalendar.appointment)
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment) {
        val startDate = selectedMonth
        // The range spans one month from the start. It runs June 1 to July 1, or from now (May 17)
        // to June 17 for the current month.
        val endDate = selectedMonth.plusMonths(1)
        // On success the lambda gets both results as a pair: first the recommended dates, second
        // the calendar. Errors are passed to view::onRequestError.
        zip(
                coroutineContext,
                getRecommendedDatesRequest(SuggestedDatesRequestModel(additionalServiceIds, startDate, appointment.isGroupAppointment)),
                getDefaultCalendarRequest(CalendarRequestModel(startDate, endDate, additionalServiceIds, appointment.isGroupAppointment)),
                { createDefaultCalendarPaginationModel(it.first, it.second) },
                view::onRequestError
        )
    }

    private fun createDefaultCalendarPaginationModel(recommendedDates: List<RecommendedDate>,
                                                     calendar: DefaultCalendar) {
        DefaultCalendarPaginationModel(recommendedDates, calendar).let {
            // copy keeps the appointment and every other field and replaces only these two.
            // Refreshing dates before free times makes the view show the new month's days first.
            fullCalendar = fullCalendar.copy(recommendedDates = it.recommendedDates,
                                             calendar = it.defaultCalendar)
            fetchDates()
            fetchDefaultFreeTimes()
        }
    }

    override fun requestSuggestedPaginationCalendar() {
        createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
    }

    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment) {
        val startDate = selectedMonth
        val endDate = selectedMonth.plusMonths(1)
        zip(
                coroutineContext,
                getRecommendedDatesRequest(SuggestedDatesRequestModel(additionalServiceIds, startDate, appointment.isGroupAppointment)),
                getSuggestedCalendarRequest(CalendarRequestModel(startDate, endDate, additionalServiceIds, appointment.isGroupAppointment)),
                { createSuggestedCalendarPaginationModel(it.first, it.second) },
                view::onRequestError
        )
    }

    private fun createSuggestedCalendarPaginationModel(recommendedDates: List<RecommendedDate>,
                                                       calendar: SuggestedCalendar) {
        SuggestedCalendarPaginationModel(recommendedDates, calendar).let {
            // Mirrors the default path but writes into fullSuggestedCalendar and refreshes free
            // times from its day combinations.
            fullSuggestedCalendar = fullSuggestedCalendar.copy(recommendedDates = it.recommendedDates,
                                                               suggestedCalendar = it.suggestedCalendar)
            fetchDates()
            fetchSuggestedFreeTimes()
        }
    }
}
