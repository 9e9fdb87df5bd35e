/*
 * Tests the app's events screen against the stub server's events: paging, subscribing, the
 * calendar and the details map. openEvents launches the app and waits for the first page together
 * with the calendar action. The other Phone extensions act as a user would: they log in on the
 * dialog, scroll to the end, or tap a day in the calendar's month grid. Subscriptions are checked
 * in the server's store by user id, where jane is 501. Each test finishes its own Phone.
 */
package com.ralvevex.app13807.fragment.events

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.maps.MapActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.run.Phone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

import java.time.LocalDate

/** The events of the server's app 13807 (stubs/server/data/apps-events.json), their calendar, details and map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class EventsTest {
    private val server = Phone.server

    /**
     * EVENTS_PAGE must match the server's page size, or the item counts below fail.
     */
    companion object {
        /** The server's page of events (EventEndpoints.PAGE_SIZE); app 13807 has ten. */
        private const val EVENTS_PAGE = 5
    }

    /**
     * Reads the stored event with that name; first throws if the server has none.
     */
    private fun event(name: String): JsonObject =
            server.store().app(13807).getAsJsonArray("events").map { it.asJsonObject }.first { it.get("name").asString == name }

    /**
     * An event may have no subscribers array, hence the null-safe test that counts only true as a
     * match.
     */
    private fun subscribedBy(userId: Int) = server.store().app(13807).getAsJsonArray("events").map { it.asJsonObject }
            .filter { it.getAsJsonArray("subscribers")?.any { id -> id.asInt == userId } == true }

    private fun Phone.openEvents(): RecyclerView {
        launch(13807)
        assertTrue(idleUntil { activity is MenuActivity })
        tap("Open navigation drawer")
        tap("Events")
        val list = activity!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The list is ready once it has items and the calendar action shows in the toolbar.
        assertTrue(idleUntil { list.adapter?.itemCount ?: 0 > 0 && activity!!.findViewById<View>(R.id.menu_item_calendar)?.isShown == true })
        return list
    }

    /** The user logs in as jane@example.com on the log-in dialog that the app shows. */
    private fun Phone.logIn() {
        // The dialog is ready once a text containing "Email" shows.
        assertTrue(idleUntil { texts().any { it.contains("Email") } })
        // Switches the dialog from signing up to signing in with an existing account.
        tap(app.getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX))
        type("@email_edit", "jane@example.com")
        type("@password_edit", "blueberry1")
        tap(app.getString(R.string.SIGN_IN))
    }

    /** The user swipes the list up until it shows its end. */
    private fun Phone.swipeToTheEnd(list: RecyclerView) {
        // Scrolls half a screen at a time until the list cannot move down; the next page the app
        // loads at the end makes it scrollable again.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.height / 2)
            idle(100)
        }
    }

    /** The user taps a day of the month that the calendar shows. */
    private fun Phone.tapDay(day: Int) {
        val calendar = activity!!.findViewById<MaterialCalendarView>(R.id.calendar)
        val width = calendar.width
        fun days(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { days(v.getChildAt(it)) }
                else listOf(v).filter { (it as? TextView)?.text?.toString() == "$day" && it.isShown && it.isEnabled }
        // Days of neighbouring months may be laid out beside the visible one, so only a shown,
        // enabled cell whose left edge lies within the calendar's width is tapped.
        days(calendar).first { IntArray(2).also { xy -> it.getLocationOnScreen(xy) }[0] in 0 until width }.performClick()
        idle(700)
    }

    @Test
    fun theListPagesThroughTheServersEventsAndSubscribeTogglesOnTheServer() {
        val phone = Phone()
        val list = phone.openEvents()
        // The first page holds five events.
        assertEquals(EVENTS_PAGE, list.adapter!!.itemCount)
        phone.swipeToTheEnd(list)
        // Reaching the end loads the second page, giving ten.
        assertTrue(phone.idleUntil { list.adapter!!.itemCount == 2 * EVENTS_PAGE })
        phone.swipeToTheEnd(list)
        assertTrue(phone.texts().any { it.trim() == "Craft Fair" })
        // A second swipe to the end loads nothing more, since the server has only ten.
        assertEquals(2 * EVENTS_PAGE, list.adapter!!.itemCount)
        // a guest is asked to log in first
        phone.tap("Attend")
        phone.logIn()
        assertTrue(phone.idleUntil { phone.texts().any { it.trim() == "Attend" } })
        phone.tap("Attend")
        // After logging in, Attend subscribes jane on the server, and the button turns to
        // Attending.
        assertTrue(phone.idleUntil { subscribedBy(501).size == 1 && phone.texts().any { it.trim() == "Attending" } })
        phone.tap("Attending")
        assertTrue(phone.idleUntil { subscribedBy(501).isEmpty() })
        phone.finish()
    }

    @Test
    fun theCalendarMarksTheDaysWithEventsAndListsADaysEvents() {
        val phone = Phone()
        phone.openEvents()
        phone.tap("@menu_item_calendar")
        val calendar = phone.activity!!.findViewById<MaterialCalendarView>(R.id.calendar)
        val today = LocalDate.now()
        // The marks arrive after the events load; the extra second lets every day's mark come in.
        assertTrue(phone.idleUntil { calendar.selectedDates.isNotEmpty() })
        phone.idle(1000)
        // CalendarDay months count from 0, hence monthValue - 1; days 3, 9, 20 and 27 have events,
        // and today is marked as well.
        assertEquals(setOf(3, 9, 20, 27, today.dayOfMonth),
                calendar.selectedDates.filter { it.month == today.monthValue - 1 }.map { it.day }.toSet())
        phone.tapDay(20)
        assertTrue(phone.idleUntil { phone.texts().any { it.trim() == "Cooking Class" } })
        phone.finish()
    }

    @Test
    fun aDayWithoutEventsShowsThePlaceholder() {
        val phone = Phone()
        phone.openEvents()
        phone.tap("@menu_item_calendar")
        val today = LocalDate.now().dayOfMonth
        phone.idle(1000)
        // Takes the first day up to 28, which every month has, that has no event and is not today;
        // if today is the 1st, that is day 2.
        phone.tapDay((1..28).first { it !in setOf(3, 9, 20, 27, today) })
        assertTrue(phone.idleUntil { phone.activity!!.findViewById<View>(R.id.container_empty).isShown })
        assertTrue(phone.texts().any { it.trim() == "No items" })
        phone.finish()
    }

    @Test
    fun detailsShowTheEventAndItsMapShowsThePlace() {
        val phone = Phone()
        val list = phone.openEvents()
        // The title of the list's first row names the event to open.
        val name = list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString()
        phone.tap(name)
        val event = event(name)
        val location = event.getAsJsonObject("location")
        assertTrue(phone.idleUntil { phone.texts().any { it.trim() == event.get("description").asString } })
        assertTrue(phone.texts().any { it.trim() == location.get("address").asString })
        phone.tap("@container_location")
        assertTrue(phone.idleUntil { phone.activity is MapActivity })
        val coordinates = location.getAsJsonObject("coordinates")
        var target: LatLng? = null
        (phone.activity as MapActivity).supportFragmentManager.findFragmentById(R.id.map).let { it as SupportMapFragment }
                .getMapAsync { target = it.cameraPosition.target }
        assertTrue(phone.idleUntil { target == LatLng(coordinates.get("latitude").asDouble, coordinates.get("longitude").asDouble) })
        assertTrue(phone.showsView(R.id.map)) // the map shows, without the picker's pin and button
        // The map opened from an event lacks the picker's send button.
        assertTrue(!phone.showsView(R.id.sendLocationButton))
        phone.finish()
    }
}
