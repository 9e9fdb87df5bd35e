/*
 * Shows a calendar screen with a sliding panel, a date label and an empty-state container, built
 * on the base calendar fragment. After base setup the label shows today's date. Picking a day
 * rewrites the label and asks the presenter for that day's events. When the events arrive, the
 * empty container is toggled before the base class handles the list.
 */
package com.ralvevex.app13807.fragment.events.calendar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter
import com.ralvevex.app13807.util.getSpaceDate
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.Calendar
import java.util.Locale
import org.joda.time.LocalDateTime
import timber.log.Timber

class BlueberryEventCalendarFragment : BaseEventCalendarFragment() {

    companion object {

        /**
         * Zero removes the shadow drawn above the sliding panel's edge.
         */
        private const val SLIDING_PANEL_SHADOW_HEIGHT = 0

        fun newInstance(): BlueberryEventCalendarFragment = BlueberryEventCalendarFragment()
    }

    override val headerFontPath: String = "fonts/montserrat_medium.ttf"
    override val textFontPath: String = "fonts/montserrat_regular.ttf"

    private val statusBar: View by view(R.id.status_bar_view)
    private val slidingLayout: SlidingUpPanelLayout by view(R.id.sliding_layout)
    internal val dateView: TextView by view(R.id.date)
    private val containerEmpty: LinearLayout by view(R.id.container_empty)

    /**
     * Built on first access, so menuController is read only when the base class first asks for the
     * adapter.
     */
    override val recyclerAdapter: EventCalendarRecyclerAdapter by lazy {
        EventCalendarRecyclerAdapter(menuController, this)
    }

    override val layoutRes: Int get() {
        return R.layout.fragment_event_calendar_blueberry
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Runs before the base onViewCreated, so the toolbar and status bar are styled before any
        // base setup.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initSlidingLayout()
        val localDateTime = LocalDateTime.now()
        dateView.text = getSpaceDate(localDateTime)
    }

    private fun initSlidingLayout() {
        slidingLayout.setShadowHeight(SLIDING_PANEL_SHADOW_HEIGHT)
        // The collapsed panel height comes from a dimension resource, truncated from float pixels
        // to Int.
        slidingLayout.setPanelHeight(slidingLayout.resources
                .getDimension(R.dimen.events_calendar_panel_height).toInt())
    }

    override fun initCalendarView() {
        super.initCalendarView()
        calendarView.apply {
            // The listener is set in a posted runnable, so it is attached only after work already
            // queued on the view has run.
            post {
                setOnDateChangedListener { _, calendarDay, _ ->
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    calendar.set(calendarDay.year, calendarDay.month, calendarDay.day)
                    val selectDate = LocalDateTime.fromCalendarFields(calendar)
                    dateView.text = getSpaceDate(selectDate)
                    presenter.loadEventsByDate(calendar.timeInMillis)
                }
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        // The string resource is shown whatever title is passed in.
        toolbar.title = getString(R.string.CALENDAR)
    }

    override fun onLoadEventsSuccess(events: List<Event>) {
        // Visible only for an empty list, and set before the base class receives the events.
        containerEmpty.visibleIf(events.isEmpty())
        super.onLoadEventsSuccess(events)
    }
}
