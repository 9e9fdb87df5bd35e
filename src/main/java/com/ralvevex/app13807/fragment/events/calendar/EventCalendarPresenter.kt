/*
 * Loads event data through the repository taken from the menu controller and hands the results to
 * the view. The full load runs the calendar and day requests together and reports calendar markers
 * before the day's events. Each single load reports one result, and every failure goes to
 * onLoadEventsError.
 */
package com.ralvevex.app13807.fragment.events.calendar

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.EventRepository
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.event.EventCalendarItem
import com.ralvevex.app13807.util.extension.zip

class EventCalendarPresenter(view: EventCalendarContract.View,
                             menuController: MenuController) : EventCalendarContract.Presenter() {

    private val view = view

    private val eventRepository: EventRepository = menuController.eventRepository

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        // zip delivers both responses as one Pair under the presenter's coroutineContext: first
        // from getEventsCalendar, second from getEventByDate.
        zip(coroutineContext,
            eventRepository.getEventsCalendar(timeInMillis),
            eventRepository.getEventByDate(timeInMillis),
            { response: Pair<List<EventCalendarItem>, List<Event>> ->
                val entities = response.first
                val events = ArrayList<EventCalendarItem>()
                // Only items with events are kept. Of three items where one has isEventsExists
                // set, the view gets a list of one.
                entities.forEach { if (it.isEventsExists) events.add(it) }
                view.onLoadEventsCalendarSuccess(events)
                view.onLoadEventsSuccess(response.second)
            },
            view::onLoadEventsError)
    }

    override fun loadEventsCalendar(timeInMillis: Long) {
        eventRepository.getEventsCalendar(timeInMillis, coroutineContext,
            { entities ->
                val events = ArrayList<EventCalendarItem>()
                entities.forEach { if (it.isEventsExists) events.add(it) }
                view.onLoadEventsCalendarSuccess(events)
            },
            view::onLoadEventsError)
    }

    override fun loadEventsByDate(timeInMillis: Long) {
        eventRepository.getEventByDate(timeInMillis, coroutineContext, view::onLoadEventsSuccess,
            view::onLoadEventsError)
    }
}
