package com.ralvevex.app13807.fragment.booking.calendar.presenter

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app13807.model.booking.single.DefaultCalendar
import com.ralvevex.app13807.model.booking.single.WorkingHours
import com.ralvevex.app13807.model.booking.suggested.SuggestedCalendar
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.Minutes
import timber.log.Timber

/**
 * Feeds the blueberry grid: one row per time of the working hours, one column per day. Every cell
 * is a calendar item, free where a slot starts at that day and time, busy otherwise. Scrolling the
 * dates to their end loads the next month and appends its columns.
 */
class BlueberryBookingCalendarPresenter(private val view: BookingCalendarContract.BlueberryView,
                                        menuController: MenuController,
                                        serviceId: Int,
                                        private val additionalServiceIds: List<Int>) :
        BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * The grid rows, set by fetchTimes from the working hours of the first month.
     */
    private var times: List<LocalTime> = emptyList()
    /**
     * The first request covers now to one month ahead; each page continues from the end of the
     * previous one.
     */
    private var nextPageStartDate = LocalDateTime.now().plusMonths(1)
    private var isPaginationLoading = false
    /**
     * False until the grid is filled after a request; the first fill scrolls back to the start,
     * later ones (a staff change) keep the scroll position.
     */
    private var isCalendarShown = false

    override fun requestCalendar() {
        isCalendarShown = false
        nextPageStartDate = LocalDateTime.now().plusMonths(1)
        super.requestCalendar()
    }

    override fun fetchCurrentMonth() = view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)

    override fun fetchTimes() {
        val workingHours = if (additionalServiceIds.isEmpty()) {
            fullCalendar.calendar.workingHours
        } else {
            fullSuggestedCalendar.suggestedCalendar.workingHours
        }
        times = createTimes(workingHours)
        view.setTimes(times)
    }

    override fun fetchDates() {
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun fetchDefaultFreeTimes() {
        showCalendarItems(fullCalendar.calendar.days.flatMap {
            fillCalendarItemsByDay(it.date, getDefaultFreeTimeSet(it.sessions))
        })
    }

    override fun fetchSuggestedFreeTimes() {
        showCalendarItems(fullSuggestedCalendar.suggestedCalendar.days.flatMap {
            fillCalendarItemsByDay(it.date, getSuggestedTimeSet(it.combinations))
        })
    }

    private fun showCalendarItems(items: List<CalendarItem>) {
        if (isCalendarShown) {
            view.setCalendarItemsWithoutScroll(items)
        } else {
            view.setCalendarItems(items)
            isCalendarShown = true
        }
    }

    override fun requestDefaultPaginationCalendar() {
        if (isPaginationLoading) return
        Timber.d("requestDefaultPaginationCalendar, from $nextPageStartDate")
        isPaginationLoading = true
        val startDate = nextPageStartDate
        val endDate = startDate.plusMonths(1)
        bookingRepository.getCalendar(serviceId,
                CalendarRequestModel(startDate, endDate, additionalServiceIds, fullCalendar.appointment.isGroupAppointment),
                coroutineContext,
                { addDefaultCalendarPage(it, endDate) },
                ::onPaginationError)
    }

    private fun addDefaultCalendarPage(calendar: DefaultCalendar, endDate: LocalDateTime) {
        isPaginationLoading = false
        nextPageStartDate = endDate
        val loadedDays = fullCalendar.calendar.days
        // A day cut by the boundary of two pages may come in both; it keeps its first column.
        val newDays = calendar.days.filter { day -> loadedDays.none { isDaysEquals(it.date, day.date) } }
        fullCalendar = fullCalendar.copy(calendar = fullCalendar.calendar.copy(days = loadedDays + newDays))
        view.addMonthDates(newDays.map { it.date })
        view.addCalendarItems(newDays.flatMap { fillCalendarItemsByDay(it.date, getDefaultFreeTimeSet(it.sessions)) })
    }

    override fun requestSuggestedPaginationCalendar() {
        if (isPaginationLoading) return
        Timber.d("requestSuggestedPaginationCalendar, from $nextPageStartDate")
        isPaginationLoading = true
        val startDate = nextPageStartDate
        val endDate = startDate.plusMonths(1)
        bookingRepository.getSuggestedCalendar(serviceId,
                CalendarRequestModel(startDate, endDate, additionalServiceIds, fullSuggestedCalendar.appointment.isGroupAppointment),
                coroutineContext,
                { addSuggestedCalendarPage(it, endDate) },
                ::onPaginationError)
    }

    private fun addSuggestedCalendarPage(calendar: SuggestedCalendar, endDate: LocalDateTime) {
        isPaginationLoading = false
        nextPageStartDate = endDate
        val loadedDays = fullSuggestedCalendar.suggestedCalendar.days
        val newDays = calendar.days.filter { day -> loadedDays.none { isDaysEquals(it.date, day.date) } }
        fullSuggestedCalendar = fullSuggestedCalendar.copy(
                suggestedCalendar = fullSuggestedCalendar.suggestedCalendar.copy(days = loadedDays + newDays))
        view.addMonthDates(newDays.map { it.date })
        view.addCalendarItems(newDays.flatMap { fillCalendarItemsByDay(it.date, getSuggestedTimeSet(it.combinations)) })
    }

    private fun onPaginationError(errorId: Int?, errorMsg: String?) {
        isPaginationLoading = false
        view.onRequestError(errorId, errorMsg)
    }

    /**
     * The times from the start of the working hours up to their end, one booking interval apart.
     */
    private fun createTimes(workingHours: WorkingHours): List<LocalTime> {
        val interval = appConfigStorage.bookingConfig.bookingInterval
        val count = Minutes.minutesBetween(workingHours.startTime, workingHours.endTime).minutes / interval
        return List(count) { workingHours.startTime.plusMinutes(it * interval) }
    }

    /**
     * One column of the grid: for each row time the free item starting then on this day, or a
     * busy item at that time.
     */
    private fun fillCalendarItemsByDay(date: LocalDateTime, freeItems: List<CalendarItem>): List<CalendarItem> {
        val dayItems = freeItems.filter { isDaysEquals(it.times.first(), date) }
        return times.map { time ->
            if (isFreeTimeExists(dayItems, time)) {
                dayItems.first { it.times.first().toLocalTime().isEqual(time) }
            } else {
                CalendarItem(emptyList(), emptyList(), listOf(date.toLocalDate().toLocalDateTime(time)), false)
            }
        }
    }
}
