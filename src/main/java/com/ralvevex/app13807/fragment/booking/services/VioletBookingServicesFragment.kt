/*
 * Lists booking services under a violet toolbar and status bar. A tapped service that has
 * additional services opens a separate additional-services screen through the navigation
 * controller instead of a panel.
 */
package com.ralvevex.app13807.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import timber.log.Timber

class VioletBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar by view<View>(R.id.status_bar)

    override fun getLayoutRes() = R.layout.fragment_booking_service_violet
    override fun recyclerAdapter() = VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * The base handler runs first for every tap, and navigation follows only when
     * additionalServices is non-empty, so a service without extras stays on this list.
     */
    override val onBookingServiceItemClick = { bookingService: BookingService, position: Int ->
        super.onBookingServiceItemClick.invoke(bookingService, position)
        if (!bookingService.additionalServices.isEmpty()) {
            menuController.navigationController.goBookingAdditionalServices(bookingService)
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    companion object {

        /**
         * Category id and name travel in the arguments bundle under the same two keys the
         * substance variant uses.
         */
        fun newInstance(categoryId: Int, categoryName: String) = VioletBookingServicesFragment().apply {
            arguments = Bundle().apply {
                putInt("EXTRA_CATEGORY_ID", categoryId)
                putString("EXTRA_CATEGORY_NAME", categoryName)
            }
        }
    }
}
