package com.ralvevex.app13807.fragment.booking

import android.graphics.drawable.ColorDrawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app13807.run.Phone
import com.ralvevex.stubserver.Accounts
import com.ralvevex.stubserver.BookingEndpoints

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

/** Booking a service from its category to confirm (cash and card), my appointments, details and cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h731dp-xhdpi")
class BookingTest {
    private val server = Phone.server

    private fun Phone.toastSays(text: Int) = idleUntil { ShadowToast.showedToast(app.getString(text)) }

    /** The menu of app 13807 with jane logged in through My account. */
    private fun Phone.logIn() {
        launch(13807)
        assertTrue(idleUntil { activity is MenuActivity })
        logIn("My account", "jane@example.com", "blueberry1")
    }

    /** Blueberry's grid cell of Anna's family table on the day [day] days from today at 14:00 (rows from 09:00, every 30 minutes). */
    private fun Phone.familyTableCell(day: Int): String {
        tap("Open navigation drawer")
        tap("Book a table")
        assertTrue(idleUntil { shows("Tables") })
        if (idleUntil(2_000) { shows("Book ahead") }) tap("Close")
        tap("Tables")
        assertTrue(idleUntil { shows("Family table") })
        tap("Family table")
        assertTrue(idleUntil { shows("Anna Berg") && shows("09:00") })
        tap("Anna Berg")
        val rows = activity!!.findViewById<RecyclerView>(R.id.recycler_time).adapter!!.itemCount
        return "@recycler_calendar#${day * rows + 10}"
    }

    private fun at(day: Int): LocalDateTime = LocalDate.now().plusDays(day.toLong()).atTime(LocalTime.of(14, 0))

    private fun bookingsAt(time: LocalDateTime) = server.store().app(13807).getAsJsonArray("bookings").map { it.asJsonObject }
            .filter { booking -> booking["status"].asInt == 0 && booking.getAsJsonArray("items").any { it.asJsonObject["startTime"].asString == time.toString() } }

    /** Another client's call: the user books Anna's family table at [time] through the replacement's endpoint. */
    private fun bookAsAnotherClient(email: String, time: LocalDateTime): Int {
        val app = server.store().app(13807)
        val token = server.accounts().issueTokens(app, Accounts.findByEmail(app, email))["access_token"].asString
        val connection = URL(server.url() + "v2/bookings/CreateBookingsWithInfo").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("appId", "13807")
        connection.setRequestProperty("Authorization", "bearer  $token")
        connection.outputStream.use {
            it.write(("{\"type\":\"1\",\"comment\":\"\",\"paymentInfo\":{\"type\":\"1\",\"currencyId\":1,\"isFull\":true,\"paymentProvider\":-1}," +
                    "\"bookings\":[{\"appointmentId\":12,\"staffId\":1,\"bookingTime\":\"$time\"}]}").toByteArray())
        }
        return connection.responseCode
    }

    @Test
    fun bookingFromCategoryToConfirmTakesTheTime() {
        val phone = Phone()
        phone.logIn()
        phone.tap(phone.familyTableCell(2))
        phone.tap("Next")
        assertTrue(phone.idleUntil { phone.shows("Confirmation") && phone.shows("Anna Berg") })
        assertTrue(phone.idleUntil { phone.shows("02:00 - 03:30 PM") }) // 14:00 for 90 minutes, on the 12-hour clock
        phone.tap("@confirm_button_booking") // cash
        assertTrue(phone.toastSays(R.string.BOOKING_CONFIRMED))
        val booking = bookingsAt(at(2)).single()
        assertEquals(501, booking["clientId"].asInt)
        assertEquals(35.0, booking["price"].asDouble, 0.001) // 40 less the service's discount

        // the time is no longer offered: its cell is busy
        val cell = phone.familyTableCell(2)
        phone.tap(cell)
        val grid = phone.activity!!.findViewById<RecyclerView>(R.id.recycler_calendar)
        val view = grid.findViewHolderForAdapterPosition(cell.substringAfter("#").toInt())!!.itemView
        assertEquals(ContextCompat.getColor(phone.app, R.color.blueberry_red), (view.background as ColorDrawable).color)
    }

    @Test
    fun substanceTakesTheServiceAndTheExtrasPickedInItsPanelToTheCalendar() {
        val phone = Phone()
        phone.launch(13808)
        assertTrue(phone.idleUntil { phone.activity is MenuActivity })
        if (phone.idleUntil(5_000) { phone.shows("News of the week") }) phone.tap("Close")
        phone.tap("Open navigation drawer")
        phone.tap("Book a table")
        if (phone.idleUntil(3_000) { phone.shows("Book ahead") }) phone.tap("Close")
        phone.tap("Tables")
        phone.tap("Table for two")
        phone.tap("Wine tasting")
        phone.tap("Next")
        assertTrue(phone.idleUntil { (phone.activity as MenuActivity).supportFragmentManager.findFragmentByTag(BaseBookingCalendarFragment.TAG) != null })
        val calendar = (phone.activity as MenuActivity).supportFragmentManager.findFragmentByTag(BaseBookingCalendarFragment.TAG)!!.arguments!!
        assertEquals(11, calendar.getInt(BaseBookingCalendarFragment.EXTRA_SERVICE_ID))
        assertEquals(listOf(21), calendar.getIntegerArrayList(BaseBookingCalendarFragment.EXTRA_ADDITIONAL_SERVICE_IDS))
    }

    @Test
    fun cardPaymentOpensThePaymentPageWhichAnswersUnpaidUntilPaid() {
        val phone = Phone()
        phone.logIn()
        phone.tap(phone.familyTableCell(3))
        phone.tap("Next")
        assertTrue(phone.idleUntil { phone.shows("Confirmation") })
        phone.tap("Card")
        phone.tap("Credit card") // the provider
        phone.tap("@confirm_button_booking")
        assertTrue(phone.idleUntil { phone.texts().any { it.trim() == "Pay in full $35.00" } }) // the payment panel
        phone.tap("@btnConfirm") // the full price
        assertTrue(phone.idleUntil { phone.shows("[Payment]") })
        val reference = bookingsAt(at(3)).single()["referenceNumber"].asString
        // the page answers unpaid (the fail address): the payment screen stays
        phone.open(server.url() + "booking/payment/$reference")
        assertTrue(phone.shows("[Payment]") && !phone.shows("Thank you"))
        BookingEndpoints.setPaid(server, 13807, reference, true)
        phone.open(server.url() + "booking/payment/$reference")
        assertTrue(phone.idleUntil { phone.shows("Thank you") })
    }

    @Test
    fun myAppointmentsShowTheBookingAndCancelFreesTheTime() {
        assertEquals(200, bookAsAnotherClient("jane@example.com", at(4)))
        val booking = bookingsAt(at(4)).single()
        val phone = Phone()
        phone.logIn()
        phone.tap("Open navigation drawer")
        phone.tap("My account")
        if (phone.idleUntil(3_000) { phone.shows("Your profile") }) phone.tap("Close")
        phone.tap("Appointments")
        assertTrue(phone.idleUntil { phone.shows(booking["bookingInfoId"].asString) })
        phone.tap(booking["bookingInfoId"].asString)
        assertTrue(phone.idleUntil { phone.shows("Family table, 90min") && phone.shows("Anna Berg") })
        phone.tap("Decline")
        phone.tap("Decline") // the dialog's
        assertTrue(phone.idleUntil { phone.shows("Canceled") })
        assertEquals(1, booking["status"].asInt)
        // the time is free again
        assertEquals(200, bookAsAnotherClient("sam@example.com", at(4)))
    }

    @Test
    fun anInvalidCouponAndATimeBookedMeanwhileAreRefused() {
        val phone = Phone()
        phone.logIn()
        phone.tap(phone.familyTableCell(5))
        phone.tap("Next")
        assertTrue(phone.idleUntil { phone.shows("Confirmation") })
        phone.tap("Have a coupon?")
        phone.type("@promocode", "NOPE")
        phone.tap("@confirm_button")
        assertTrue(phone.toastSays(R.string.ERROR_COUPON_CODE_IS_INVALID))

        assertEquals(200, bookAsAnotherClient("sam@example.com", at(5)))
        phone.tap("@confirm_button_booking")
        assertTrue(phone.toastSays(R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE))
        assertEquals(502, bookingsAt(at(5)).single()["clientId"].asInt)
    }
}
