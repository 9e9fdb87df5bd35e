/*
 * Defines both sides of the event calendar screen. The view receives filtered calendar markers, a
 * day's events or an error. The presenter offers three loads, each keyed by a millisecond
 * timestamp.
 */
package com.ralvevex.app13807.fragment.events.calendar

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.event.EventCalendarItem
import com.ralvevex.app13807.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener,
            OnDrawerOptionEnabled {

        fun onLoadEventsSuccess(events: List<Event>)

        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)

        /**
         * Either value may be null, so implementations must cope with a missing id or message.
         */
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun loadEventsFullCalendar(timeInMillis: Long)

        abstract fun loadEventsCalendar(timeInMillis: Long)

        abstract fun loadEventsByDate(timeInMillis: Long)
    }
}
