/*
 * Hosts an event calendar screen: a month calendar whose event days are marked from presenter
 * results, a list of events, and a ViewFlipper that shows its content child after any load result.
 * onAttach must run before onViewCreated, because the presenter is built with the MenuController
 * taken from the host activity. onViewCreated builds the presenter, sets up the calendar and list,
 * then requests data for the current time. Each later month change requests that month's marked
 * days again. Subclasses supply the layout, the header font, the list adapter and how the toolbar
 * title is set.
 */
package com.ralvevex.app13807.fragment.events.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.event.EventCalendarItem
import com.ralvevex.app13807.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundDrawableStroke
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.EventCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

abstract class BaseEventCalendarFragment : BaseFragment(), EventCalendarContract.View {

    companion object {
        /**
         * Index of the flipper child that every success and error callback displays, so the
         * layout's ViewFlipper must have a child at index 1.
         */
        private const val CONTENT_VIEW_CHILD_ID = 1

        @JvmStatic
        val TAG: String = BaseEventCalendarFragment::class.java.simpleName
    }

    /**
     * Lazy, so the context is read only when first used, which is in initCalendarView after the
     * fragment is attached; context!! throws if read while detached.
     */
    private val calendarCircleIconBg by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.background_calendar_circle)
    }

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val viewFlipper by view<ViewFlipper>(R.id.event_calendar_view_flipper)
    protected val calendarView by view<EventCalendarView>(R.id.calendar)
    private val eventsRv by view<RecyclerView>(R.id.events_recycler)

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: EventCalendarContract.Presenter
    override fun getPresenter(): BasePresenter = presenter

    abstract val layoutRes: Int
    abstract val textFontPath: String
    abstract val headerFontPath: String
    abstract val recyclerAdapter: EventCalendarRecyclerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController, and the presenter and every navigation
        // call depend on this field.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A new presenter is created on each view creation, bound to this fragment and the current
        // menu controller.
        presenter = EventCalendarPresenter(this, menuController)
        initCalendarView()
        initRecycler()

        val calendar = Calendar.getInstance()
        presenter.loadEventsFullCalendar(calendar.timeInMillis)
    }

    open fun initCalendarView() {
        colorizeBackgroundDrawableStroke(calendarCircleIconBg, menuController.brandColor)

        // post defers this setup to a later message, so these settings take effect after
        // onViewCreated has returned.
        calendarView.post { calendarView.run {
            setSelectionColor(menuController.brandColor)
            setHeaderTextAppearance(android.R.style.TextAppearance_Medium)
            setCurrentDate(Calendar.getInstance())
            setHeaderTextTypeFace(headerFontPath)

            // Reload the marked event days whenever the visible month changes
            setOnMonthChangedListener { widget, date ->
                val newCal = Calendar.getInstance(Locale.getDefault()).apply {
                    set(date.year, date.month, date.day)
                }
                // Calendar.getInstance leaves the current time of day in newCal, so only year,
                // month and day come from the shown month.
                presenter.loadEventsCalendar(newCal.timeInMillis)
            }

            addDecorator(
                calendarCircleIconBg?.let { CircleCalendarDecorator(it) }
            )

        }}
    }

    private fun initRecycler() {
        eventsRv.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        setToolbarTitle(getString(R.string.CALENDAR))
    }

    /**
     * The drawer is switched off while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onCalendarEventItemClick(eventId: Long) {
        Timber.d("onCalendarEventItemClick, eventId = $eventId")
        menuController.navigationController.goEventDetails(eventId)
    }

    override fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID

        // Each returned day is marked as selected, so the brand selection color marks event days;
        // earlier selections are not cleared here.
        eventsCalendar.forEach { calendarItem ->
            calendarView.setDateSelected(CalendarDay.from(calendarItem.day.toDate()), true)
        }
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
        // An empty list hides the recycler and leaves the adapter's previous events in place.
        eventsRv.visibleIf(events.isNotEmpty())
        if (events.isNotEmpty()) {
            recyclerAdapter.setEvents(events)
        }
    }

    override fun onLoadEventsError(errorId: Int?, errorMsg: String?) {
        // After an error the toast is shown and the content child is displayed anyway.
        showErrorToast(context!!, errorId, errorMsg)
        viewFlipper.displayedChild = CONTENT_VIEW_CHILD_ID
    }

    abstract fun setToolbarTitle(title: String)

}
