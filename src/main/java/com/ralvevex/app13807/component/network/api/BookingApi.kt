/*
 * Declares Retrofit endpoints for the booking flow: categories, the appointments in a category, a
 * single appointment, calendar, suggested-calendar and recommended-date lookups, coupon pricing,
 * and creating or cancelling bookings. The calendar and date calls all key on the same
 * {appointmentId} path segment and carry a request model as the body.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.booking.Appointment
import com.ralvevex.app13807.model.booking.BookingCategory
import com.ralvevex.app13807.model.booking.BookingConfirmResponse
import com.ralvevex.app13807.model.booking.RecommendedDate
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app13807.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app13807.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app13807.model.booking.single.DefaultCalendar
import com.ralvevex.app13807.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    /**
     * The Kotlin parameter is named serviceId but fills the {appointmentId} segment. The same
     * holds for the calendar and date calls below, so whatever id is passed lands in that segment.
     */
    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path(value = "appointmentId") serviceId: Int): Deferred<Appointment>

    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(
        @Path("appointmentId") serviceId: Int,
        @Body calendarRequestModel: CalendarRequestModel
    ): Deferred<DefaultCalendar>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(
        @Path("appointmentId") serviceId: Int,
        @Body calendarRequestModel: CalendarRequestModel
    ): Deferred<SuggestedCalendar>

    /**
     * The coupon code goes in the query string while the list of ids is serialized as the body.
     * For example, ids 3 and 7 are sent as one two-element list.
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(
        @Query("couponCode")
        couponCode: String,
        @Body
        servicesIds: List<Int>
    ): Deferred<CouponModel>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    /**
     * referenceNumber is a String, so Retrofit URL-encodes it into the path. A value containing
     * "/" becomes %2F instead of adding a path level.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber: String): Deferred<ResponseBody>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(
        @Path("appointmentId")
        serviceId: Int,
        @Body
        suggestedDatesRequestModel: SuggestedDatesRequestModel
    ): Deferred<List<RecommendedDate>>
}
