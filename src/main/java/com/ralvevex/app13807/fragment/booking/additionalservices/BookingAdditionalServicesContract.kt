/*
 * Defines how the additional-services booking screen and its presenter work together. The view
 * only reports whether the drawer is available. The presenter tracks the chosen extra service ids,
 * exposes the base service id, and formats prices and durations.
 */
package com.ralvevex.app13807.fragment.booking.additionalservices

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.shop.productdetails.price.Price

interface BookingAdditionalServicesContract {

    interface View : OnDrawerOptionEnabled

    abstract class Presenter: BasePresenter() {

        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract val additionalServiceIds: List<Int>

        abstract fun getFormattedPrice(prices: List<Price>): String
        abstract fun getFormattedDuration(duration: Int): String

        abstract val serviceId: Int
    }

}
