/*
 * Presenter for the booking services screen. It loads the services of the one category fixed at
 * construction and hands the result to the view's success or error callback. It gives the screen
 * title from the menu configuration and keeps the additional service IDs the user toggles in one
 * mutable list. Nothing clears that list except clearAdditionalServices.
 */
package com.ralvevex.app13807.fragment.booking.services

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.network.repository.BookingRepository
import com.ralvevex.app13807.model.settings.NavigationItem
import timber.log.Timber

class BookingServicesPresenter(val view: BookingServicesContract.View,
                               menuController: MenuController,
                               val categoryId: Int) : BookingServicesContract.Presenter() {
    companion object {
        private val TAG = BookingServicesPresenter::class.java.simpleName
        const val NO_SERVICE_ID = -1
    }

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository
    /**
     * Holds NO_SERVICE_ID until the view sets it; nothing here resets it afterwards.
     */
    override var serviceId = NO_SERVICE_ID
    private val additionalServiceIds = mutableListOf<Int>()

    override fun requestBookingServices() {
        Timber.d("requestBookingServices")
        // Both outcomes go straight to the view through bound method references, so this presenter
        // never sees the loaded data.
        bookingRepository.getBookingServices(categoryId, coroutineContext,
                view::onRequestBookingServicesSuccess, view::onRequestBookingServicesError)
    }

    override fun serverTitle(): String = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    /**
     * Returns the backing mutable list itself, not a snapshot, so later toggles show up in what
     * callers hold.
     */
    override fun getAdditionalServiceIds(): List<Int> = additionalServiceIds

    override fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        // Adding does not check for duplicates, and remove drops only the first match. For
        // example, adding 5 twice and removing it once leaves one 5. Removing an absent ID does
        // nothing.
        if (isAdd) {
            additionalServiceIds.add(additionalServiceId)
        } else {
            additionalServiceIds.remove(additionalServiceId)
        }
    }

    override fun clearAdditionalServices() {
        additionalServiceIds.clear()
    }
}
