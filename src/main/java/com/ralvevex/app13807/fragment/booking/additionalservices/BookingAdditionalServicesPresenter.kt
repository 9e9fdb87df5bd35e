/*
 * Keeps the ids of extras the user has picked for one booking service. Changes arrive through
 * additionalServiceItemClick and are read back through additionalServiceIds. Price and duration
 * formatting goes to shared helpers, using the menu controller's currency and activity.
 */
package com.ralvevex.app13807.fragment.booking.additionalservices

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.ralvevex.app13807.util.getBookingServiceDuration
import com.ralvevex.app13807.util.getBookingServiceFormattedPrice

class BookingAdditionalServicesPresenter(private val menuController: MenuController, private val bookingService: BookingService) :
        BookingAdditionalServicesContract.Presenter() {

    private val additionalIds = mutableListOf<Int>()

    /**
     * Points to the same mutable list as a read-only view, so readers see every later add or
     * remove.
     */
    override val additionalServiceIds: List<Int> = additionalIds

    override val serviceId: Int = bookingService.id

    override fun getFormattedPrice(prices: List<Price>): String {
        return getBookingServiceFormattedPrice(menuController.currency, prices)
    }

    override fun getFormattedDuration(duration: Int): String {
        return getBookingServiceDuration(menuController.activity, duration)
    }

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        if (isAdd) {
            additionalIds.add(additionalServiceId)
        } else {
            // Removes only the first matching id; an id that is not in the list leaves it
            // unchanged.
            additionalIds.remove(additionalServiceId)
        }
    }
}
