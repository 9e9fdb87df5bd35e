/*
 * Adapts EventApi for callers in two styles. Most methods call the API and pass its result, the
 * caller's CoroutineContext, the callbacks and the shared TokenErrorHandler to runAsync or
 * runWithoutResultAsync. The by-date and calendar lookups also have overloads that return the
 * API's Deferred directly. Subscribe and unsubscribe report only completion; the other calls
 * deliver a typed result.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.EventApi
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.event.EventCalendarItem
import com.ralvevex.app13807.model.event.EventsResponseModel
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred

class EventRepository(private val eventApi: EventApi,
                      private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * eventId is nullable and forwarded unchanged; no default is chosen here.
     */
    fun getEvents(eventId: Long?,
                  coroutineContext: CoroutineContext,
                  onSuccess: (data: EventsResponseModel) -> Unit,
                  onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(eventApi.getEvents(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun subscribeEvent(eventId: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (responseCode: Int, error: String) -> Unit) {
        runWithoutResultAsync(eventApi.subscribeEvent(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun unSubscribeEvent(eventId: Long,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (responseCode: Int, error: String) -> Unit) {
        runWithoutResultAsync(eventApi.unSubscribeEvent(eventId), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    fun getEventDetails(eventId: Long,
                        coroutineContext: CoroutineContext,
                        onSuccess: (event: Event) -> Unit,
                        onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(eventApi.getEventDetails(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the Deferred straight from EventApi without going through runAsync, so
     * TokenErrorHandler plays no part. The caller must await the result and handle any failure,
     * which await rethrows as an exception.
     */
    fun getEventByDate(timeInMillis: Long): Deferred<List<Event>> {
        return eventApi.getEventsByDate(timeInMillis)
    }

    /**
     * Makes the same EventApi call as the Deferred overload, but runs it through runAsync so that
     * results and failures arrive through the callbacks.
     */
    fun getEventByDate(timeInMillis: Long,
                       coroutineContext: CoroutineContext,
                       onSuccess: (list: List<Event>) -> Unit,
                       onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(eventApi.getEventsByDate(timeInMillis), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Raw counterpart of the callback overload below. As with getEventByDate, it bypasses
     * TokenErrorHandler and leaves awaiting and error handling to the caller.
     */
    fun getEventsCalendar(timeInMillis: Long): Deferred<List<EventCalendarItem>> {
        return eventApi.getEventsCalendar(timeInMillis)
    }

    fun getEventsCalendar(timeInMillis: Long,
                          coroutineContext: CoroutineContext,
                          onSuccess: (list: List<EventCalendarItem>) -> Unit,
                          onFailed: (responseCode: Int, error: String) -> Unit) {
        runAsync(eventApi.getEventsCalendar(timeInMillis), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
