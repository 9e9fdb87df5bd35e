/*
 * Sets the calls between the booking services screen and its presenter. The view gets result
 * callbacks and also serves as the refresh listener. The presenter keeps the selected service id
 * and the add-on selection that the view reads when it moves on to the calendar.
 */
package com.ralvevex.app13807.fragment.booking.services

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.booking.bookingservice.BookingService

interface BookingServicesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
        fun onRequestBookingServicesError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The view writes this when a service with add-ons is tapped and reads it when the next
         * button sends the chosen service onward.
         */
        abstract var serviceId: Int
        abstract fun requestBookingServices()
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        /**
         * The add-ons passed to the calendar.
         */
        abstract fun getAdditionalServiceIds(): List<Int>
        abstract fun clearAdditionalServices()
        abstract fun serverTitle(): String
    }
}
