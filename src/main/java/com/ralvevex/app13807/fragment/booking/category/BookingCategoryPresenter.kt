/*
 * Connects the category screen to data owned by the MenuController. It loads categories through
 * the booking repository and reads the booking menu item's title from the menu config storage.
 */
package com.ralvevex.app13807.fragment.booking.category

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.network.repository.BookingRepository
import com.ralvevex.app13807.model.settings.NavigationItem

import timber.log.Timber

class BookingCategoryPresenter(private val view: BookingCategoryContract.View,
                               menuController: MenuController)
    : BookingCategoryContract.Presenter() {

    private val menuStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val bookingRepository: BookingRepository = menuController.bookingRepository

    override fun requestBookingCategories() {
        Timber.d("requestBookingCategories")
        // Passes the coroutineContext inherited from BasePresenter and bound references to the
        // view's callbacks, so the repository reports results directly to the fragment.
        bookingRepository.getBookingCategories(coroutineContext,
                view::onRequestBookingCategoriesSuccess,
                view::onRequestBookingCategoriesError)
    }

    override fun serverTitle() = menuStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)
}
