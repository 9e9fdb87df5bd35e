/*
 * Pairs the category screen with its presenter. The view receives either a category list or an
 * error id and message, and also acts as pull-to-refresh listener. The presenter starts the load
 * and supplies a title.
 */
package com.ralvevex.app13807.fragment.booking.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.booking.BookingCategory

interface BookingCategoryContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onRequestBookingCategoriesSuccess(bookingCategories: List<BookingCategory>)

        fun onRequestBookingCategoriesError(errorId: Int?, errorMsg: String?)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestBookingCategories()

        /**
         * May return null or empty; the fragment then falls back to a string resource.
         */
        abstract fun serverTitle(): String?
    }
}
