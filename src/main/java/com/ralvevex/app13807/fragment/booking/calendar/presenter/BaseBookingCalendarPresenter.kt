/*
 * Loads booking calendar data for one service and turns it into lists of bookable time slots for
 * the view. The single-service path is taken when no additional service ids were given, the
 * suggested multi-service path otherwise. Each path first fetches the appointment, then runs the
 * recommended-dates request and a calendar request concurrently through zip, stores the combined
 * model in a lateinit field and hands it to the view, with any failure routed to
 * view.onRequestError. Subclasses supply pagination and use the protected helpers to expand
 * sessions or combinations into sorted CalendarItem lists, narrowed by the selected staff id.
 */
package com.ralvevex.app13807.fragment.booking.calendar.presenter

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.AppConfigStorage
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.network.repository.BookingRepository
import com.ralvevex.app13807.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app13807.model.booking.Appointment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.RecommendedDate
import com.ralvevex.app13807.model.booking.Staff
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app13807.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app13807.model.booking.single.DefaultCalendar
import com.ralvevex.app13807.model.booking.single.FullCalendar
import com.ralvevex.app13807.model.booking.single.Session
import com.ralvevex.app13807.model.booking.suggested.Combination
import com.ralvevex.app13807.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app13807.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.util.extension.zip
import kotlinx.coroutines.Deferred
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import timber.log.Timber

/**
 * Holds the shared request flow and the selection state (staff id, calendar item) that subclasses
 * read while building slot lists.
 */
abstract class BaseBookingCalendarPresenter(private val view: BookingCalendarContract.View,
                                            menuController: MenuController,
                                            protected val serviceId: Int,
                                            private val additionalServiceIds: List<Int>) : BookingCalendarContract.Presenter() {

    protected val bookingRepository: BookingRepository = menuController.bookingRepository
    protected val appConfigStorage: AppConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage

    /**
     * Assigned only inside the zip success callbacks, so reading either field before the matching
     * full request succeeds throws UninitializedPropertyAccessException.
     */
    protected lateinit var fullCalendar: FullCalendar
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar

    /**
     * Starts as the sentinel, which applyFilterCondition treats as no staff filter.
     */
    private var selectedStaffId: Int = NO_SELECTED_STAFF_ID
    private var selectedCalendarItem: CalendarItem? = null

    /**
     * An empty additionalServiceIds list selects the default calendar; any ids select the
     * suggested calendar.
     */
    override fun requestCalendar() {
        Timber.d("requestCalendar")
        if (additionalServiceIds.isEmpty()) {
            requestDefaultFullCalendar()
        } else {
            requestSuggestedFullCalendar()
        }
    }

    /**
     * Uses the same branching rule as requestCalendar, so pagination always follows the same
     * calendar kind as the initial load.
     */
    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) {
            requestDefaultPaginationCalendar()
        } else {
            requestSuggestedPaginationCalendar()
        }
    }

    private fun requestDefaultFullCalendar() {
        bookingRepository.getAppointment(serviceId, coroutineContext,
                { createDefaultCalendarRequest(it) },
                view::onRequestError)
    }

    private fun createDefaultCalendarRequest(appointment: Appointment) {
        // Both request models span from now to one month ahead; each now() call is evaluated
        // separately, so their start instants can differ by a few milliseconds.
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1),
                additionalServiceIds, appointment.isGroupAppointment)

        // The two requests run together and the callback receives both results as a destructured
        // pair; fullCalendar is assigned before the view is notified so the view can immediately
        // call helpers that read it.
        zip(coroutineContext, getRecommendedDatesRequest(suggestedDatesRequestModel), getDefaultCalendarRequest(calendarRequestModel),
                { (recommendedDates, calendar) ->
                    fullCalendar = createFullCalendarModel(appointment, recommendedDates, calendar)
                    view.onRequestDefaultFullCalendarSuccess(fullCalendar)
                },
                view::onRequestError)
    }

    abstract fun requestDefaultPaginationCalendar()
    abstract fun requestSuggestedPaginationCalendar()

    private fun requestSuggestedFullCalendar() {
        bookingRepository.getAppointment(serviceId, coroutineContext,
                { createSuggestionCalendarRequest(it) },
                view::onRequestError)
    }

    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(additionalServiceIds,
                    LocalDateTime.now(), appointment.isGroupAppointment)
        val calendarRequestModel = CalendarRequestModel(LocalDateTime.now(), LocalDateTime.now().plusMonths(1),
                    additionalServiceIds, appointment.isGroupAppointment)

        zip(coroutineContext, getRecommendedDatesRequest(suggestedDatesRequestModel), getSuggestedCalendarRequest(calendarRequestModel),
                { (recommendedDates, calendar) ->
                    fullSuggestedCalendar = createFullSuggestedCalendarModel(appointment, recommendedDates, calendar)
                    view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
                },
                view::onRequestError)
    }

    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        // Subtracting the service duration from each session end leaves only start times at which
        // the whole service still fits.
        val duration = fullCalendar.appointment.serviceDuration
        // Example: a 10:00–14:00 session with a 60-minute duration becomes 10:00–13:00; a
        // 10:00–10:30 session becomes 10:00–09:30 and is dropped by the filter.
        return sessions.map { it.copy(endTime = it.endTime.minusMinutes(duration)) }
                .filter { applyFilterCondition(it.staff.id, it.startTime, it.endTime) }
                .flatMap { fillDefaultFreeTimeListBySession(it) }
                .sortedBy { it.times.first() }
    }

    protected fun getSuggestedTimeSet(combinations: List<Combination>): List<CalendarItem> {
        // Each combination yields one item, and the result is ordered by its first start time.
        return combinations
                .flatMap { fillSuggestedFreeTimeListByCombination(it) }
                .sortedBy { it.times.first() }
    }

    private fun fillDefaultFreeTimeListBySession(session: Session): List<CalendarItem> {
        val interval = appConfigStorage.bookingConfig.bookingInterval
        val calendarItems: MutableList<CalendarItem> = mutableListOf()
        var currentTime = session.startTime
        // The end is inclusive: with a 30-minute interval, 10:00–11:00 yields 10:00, 10:30 and
        // 11:00.
        while (currentTime <= session.endTime) {
            val calendarItem = CalendarItem(listOf(session.staff), listOf(session.service), listOf(currentTime), true)
            calendarItems.add(calendarItem)
            currentTime = currentTime.plusMinutes(interval)
        }
        return calendarItems
    }

    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): MutableList<CalendarItem> {
        val calendarItems: MutableList<CalendarItem> = mutableListOf()
        if (!isFreeDateTimeExists(calendarItems, combination.startTime)) {
            val staffs: MutableList<Staff> = mutableListOf()
            val services: MutableList<BookingService> = mutableListOf()
            val times: MutableList<LocalDateTime> = mutableListOf()
            // The combination's own staff, service and time come first, followed by each nested
            // entry in order, so the three lists stay index-aligned.
            staffs.add(combination.staff)
            services.add(combination.service)
            times.add(combination.startTime)

            for (item in combination.combinations) {
                staffs.add(item.staff)
                services.add(item.service)
                times.add(item.startTime)
            }
            calendarItems.add(CalendarItem(staffs, services, times, true))
        }

        return calendarItems
    }

    /**
     * Keeps a slot range when its end is not before its start; with a staff selected, it must also
     * belong to that staff. Example: staff 5 selected, a range for staff 7 is rejected even if
     * valid.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
        with(getSelectedStaffId()) {
            if (this != NO_SELECTED_STAFF_ID) {
                return (endTime.isAfter(startTime) || endTime.isEqual(startTime))
                        && staffId == getSelectedStaffId()
            } else {
                return (endTime.isAfter(startTime) || endTime.isEqual(startTime))
            }
        }
    }

    /**
     * Compares only each item's first time, against the full date and time.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime): Boolean {
        return items.any { it.times.first().isEqual(time) }
    }

    /**
     * Compares only the time of day of each item's first time, so slots on different dates at the
     * same clock time match.
     */
    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime): Boolean {
        return items.any { it.times.first().toLocalTime().isEqual(time) }
    }

    /**
     * True for the same calendar day regardless of time of day.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime): Boolean {
        return first.year == second.year && first.monthOfYear == second.monthOfYear
                && first.dayOfMonth == second.dayOfMonth
    }

    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel):
            Deferred<List<RecommendedDate>> = bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> {
        return bookingRepository.getCalendar(serviceId, calendarRequestModel)
    }

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> {
        return bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    private fun createFullCalendarModel(appointment: Appointment,
                                        recommendedDates: List<RecommendedDate>,
                                        calendar: DefaultCalendar): FullCalendar {
        return FullCalendar(appointment, recommendedDates, calendar)
    }

    private fun createFullSuggestedCalendarModel(appointment: Appointment,
                                                 recommendedDates: List<RecommendedDate>,
                                                 calendar: SuggestedCalendar): FullSuggestedCalendar {
        return FullSuggestedCalendar(appointment, recommendedDates, calendar)
    }

    /**
     * The screen title comes from the menu configuration entry of BOOKING type rather than a fixed
     * string.
     */
    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
    }

    override fun setSelectedStaffId(staffId: Int) {
        this.selectedStaffId = staffId
    }

    override fun getSelectedStaffId() = selectedStaffId

    /**
     * Passing null clears the current selection.
     */
    override fun setSelectedCalendarItem(calendarItem: CalendarItem?) {
        this.selectedCalendarItem = calendarItem
    }

    override fun getSelectedCalendarItem() = selectedCalendarItem

    companion object {
        /**
         * Sentinel meaning no staff is selected, so slots for all staff pass the filter.
         */
        const val NO_SELECTED_STAFF_ID = -1
    }
}
