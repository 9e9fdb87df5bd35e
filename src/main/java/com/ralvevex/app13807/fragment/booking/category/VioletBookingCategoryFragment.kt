/*
 * Violet variant of the essential-style screen with its own layout. After the essential setup, it
 * also applies violet styling to the same toolbar and status bar.
 */
package com.ralvevex.app13807.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar

import timber.log.Timber

class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    companion object {

        fun newInstance() = VioletBookingCategoryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after the essential-style setup in super.
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_category_violet
}
