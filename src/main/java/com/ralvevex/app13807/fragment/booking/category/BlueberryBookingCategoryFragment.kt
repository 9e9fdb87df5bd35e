/*
 * Blueberry variant of the essential-style category screen that only supplies its own layout and a
 * newInstance factory.
 */
package com.ralvevex.app13807.fragment.booking.category

import com.ralvevex.app13807.R

class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    companion object {

        fun newInstance() = BlueberryBookingCategoryFragment()
    }

    override fun getLayoutRes() = R.layout.fragment_booking_category_blueberry
}
