/*
 * Shows the event calendar with the Substance toolbar. It supplies its own layout, fonts and list
 * adapter to the shared calendar base. It also sets up the toolbar before the base class builds
 * the view. Once the base has set up the calendar widget, it registers a date listener that turns
 * the picked day into milliseconds and asks the presenter for that day's events. The empty-state
 * image then follows whether the loaded list has anything in it.
 */
package com.ralvevex.app13807.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import timber.log.Timber
import java.util.Calendar
import java.util.Locale

class SubstanceEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {
        val TAG: String = SubstanceEventCalendarFragment::class.java.simpleName

        fun newInstance() = SubstanceEventCalendarFragment()
    }

    override val layoutRes = R.layout.fragment_event_calendar_substance
    /**
     * The adapter is built lazily on first access, so it is not created until something reads it.
     */
    override val recyclerAdapter by lazy { EventCalendarRecyclerAdapter(menuController, this) }

    override val textFontPath = "fonts/avenir_roman.ttf"
    override val headerFontPath = "fonts/avenir_black.ttf"

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emptyView: ImageView by view(R.id.empty_view)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // The Substance toolbar is set up before the base view setup runs, not after it.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
    }

    override fun initCalendarView() {
        super.initCalendarView()

        // Registering inside post delays it until the view's message queue runs it.
        // setOnDateChangedListener is a setter, so this replaces any date listener that was set on
        // the widget earlier.
        calendarView.post {
            calendarView.setOnDateChangedListener(object : OnDateSelectedListener {
                override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
                    // getInstance starts at the current moment. set(year, month, day) changes only
                    // the date fields, so the hour, minute and second of "now" stay in
                    // timeInMillis.
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    calendar.set(date.year, date.month, date.day)

                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            })
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        super.onLoadEventsSuccess(events)

        // The image is toggled on whether the list is empty. An empty result shows the
        // placeholder, and any event hides it.
        emptyView.visibleIf(events.isEmpty())
    }
}
