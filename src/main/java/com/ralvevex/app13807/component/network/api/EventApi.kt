/*
 * Declares Retrofit endpoints for events: a list filtered by an optional event id, events and
 * calendar entries for a date stamp, one event's details, and subscribing or unsubscribing. The
 * subscription changes use GET and return the raw response body.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.event.EventCalendarItem
import com.ralvevex.app13807.model.event.EventsResponseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {

    @GET("AppEvent")
    fun getEvents(
        @Query("appEventId")
        eventId: Long?
    ): Deferred<EventsResponseModel>

    /**
     * The Long is sent unchanged as dateStamp. This call does no rounding or unit conversion, and
     * getEventsCalendar below does the same.
     */
    @GET("AppEvent/ByDate")
    fun getEventsByDate(
        @Query("dateStamp")
        timeInMillis: Long
    ): Deferred<List<Event>>

    @GET("AppEvent/ByMonthDay")
    fun getEventsCalendar(
        @Query("dateStamp")
        timeInMillis: Long
    ): Deferred<List<EventCalendarItem>>

    @GET("AppEvent/{eventId}")
    fun getEventDetails(
        @Path("eventId")
        eventId: Long
    ): Deferred<Event>

    @GET("AppEvent/{eventId}/Subscribe")
    fun subscribeEvent(
        @Path("eventId")
        eventId: Long
    ): Deferred<ResponseBody>

    @GET("AppEvent/{eventId}/Unsubscribe")
    fun unSubscribeEvent(
        @Path("eventId")
        eventId: Long
    ): Deferred<ResponseBody>
}
