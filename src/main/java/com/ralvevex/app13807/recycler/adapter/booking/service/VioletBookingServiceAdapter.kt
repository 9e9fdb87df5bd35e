/*
 * Violet variant of the booking service list. It inflates item_booking_service_violet rows into
 * VioletBookingServiceViewHolder with the menu controller. The list, the highlight and click
 * forwarding are handled by BaseBookingServiceAdapter.
 */
package com.ralvevex.app13807.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.holder.booking.service.VioletBookingServiceViewHolder

class VioletBookingServiceAdapter(private val menuController: MenuController,
                                  onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    /**
     * There is only one view type, so viewType is ignored and every row gets the same holder
     * class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingServiceViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_service_violet, parent, false)
        return VioletBookingServiceViewHolder(v, menuController)
    }

}
