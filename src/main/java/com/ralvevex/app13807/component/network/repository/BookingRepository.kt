/*
 * Exposes booking operations over BookingApi: categories, services, calendars, coupons,
 * confirmation and decline. The callback methods pass the API's Deferred, a coroutine context and
 * onSuccess/onFailed, along with the shared TokenErrorHandler, to runAsync or
 * runWithoutResultAsync. The Deferred-returning methods skip those helpers and leave awaiting and
 * error handling to the caller. getCalendar and getSuggestedCalendar each come in both forms and
 * make the same API request either way.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.BookingApi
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
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

class BookingRepository(private val bookingApi: BookingApi,
                        private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The booking is identified by a referenceNumber string rather than a numeric id. onSuccess
     * takes no argument because runWithoutResultAsync delivers no body.
     */
    fun declineBooking(referenceNumber: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (code: Int, message: String) -> Unit) {
        runWithoutResultAsync(bookingApi.declineBooking(referenceNumber), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getBookingCategories(coroutineContext: CoroutineContext,
                             onSuccess: (List<BookingCategory>) -> Unit,
                             onFailed: (code: Int, message: String) -> Unit) {
        // The API method is named bookingCategories while this wrapper is getBookingCategories.
        // This method does no filtering or sorting of the list, so an empty list is not treated
        // specially here.
        runAsync(bookingApi.bookingCategories(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getBookingServices(categoryId: Int,
                           coroutineContext: CoroutineContext,
                           onSuccess: (List<BookingService>) -> Unit,
                           onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.getBookingServices(categoryId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppointment(serviceId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (Appointment) -> Unit,
                       onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.getAppointment(serviceId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * This method returns the Deferred directly, so tokenErrorHandler is not applied and the
     * caller must await it and catch failures itself.
     */
    fun getRecommendedDates(
            serviceId: Int,
            requestModel: SuggestedDatesRequestModel
    ): Deferred<List<RecommendedDate>> = bookingApi.getRecommendedDates(serviceId, requestModel)

    fun getCalendar(
            serviceId: Int,
            calendarRequestModel: CalendarRequestModel
    ): Deferred<DefaultCalendar> = bookingApi.getCalendar(serviceId, calendarRequestModel)

    /**
     * This overload takes the same request arguments as the getCalendar above. It differs only in
     * sending the result through runAsync and the TokenErrorHandler instead of returning the
     * Deferred.
     */
    fun getCalendar(serviceId: Int,
                    calendarRequestModel: CalendarRequestModel,
                    coroutineContext: CoroutineContext,
                    onSuccess: (DefaultCalendar) -> Unit,
                    onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.getCalendar(serviceId, calendarRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getSuggestedCalendar(
            serviceId: Int,
            calendarRequestModel: CalendarRequestModel
    ): Deferred<SuggestedCalendar> = bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)

    /**
     * This is the callback form of the Deferred-returning getSuggestedCalendar. Both call
     * bookingApi.getSuggestedCalendar with the same serviceId and request model.
     */
    fun getSuggestedCalendar(serviceId: Int,
                     calendarRequestModel: CalendarRequestModel,
                     coroutineContext: CoroutineContext,
                     onSuccess: (SuggestedCalendar) -> Unit,
                     onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The BookingConfirmResponse is delivered to onSuccess, and this repository keeps nothing from
     * it.
     */
    fun confirmBooking(bookingConfirmRequestModel: BookingConfirmRequestModel,
                       coroutineContext: CoroutineContext,
                       onSuccess: (BookingConfirmResponse) -> Unit,
                       onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.confirmBooking(bookingConfirmRequestModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * couponCode and servicesIds are forwarded with no validation, so list order and any duplicate
     * ids reach the API as given. The resulting CouponModel goes to onSuccess.
     */
    fun applyBookingCoupon(couponCode: String,
                           servicesIds: List<Int>,
                           coroutineContext: CoroutineContext,
                           onSuccess: (CouponModel) -> Unit,
                           onFailed: (code: Int, message: String) -> Unit) {
        runAsync(bookingApi.applyBookingCoupon(couponCode, servicesIds), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
