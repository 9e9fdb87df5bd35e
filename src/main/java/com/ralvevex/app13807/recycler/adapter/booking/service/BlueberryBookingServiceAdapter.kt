/*
 * Blueberry variant of the booking service list that inflates item_booking_service_blueberry rows.
 * Selection and the row click stay with the base adapter. It also hands each view holder two more
 * callbacks: one taking an Int and a Boolean for additional service items, and one taking the
 * BookingService for the next button. When they fire is decided inside the holder.
 */
package com.ralvevex.app13807.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

class BlueberryBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: (BookingService, Int) -> Unit,
                                     private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                     private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit) : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_service_blueberry, parent, false)
        return BlueberryBookingServiceViewHolder(v, menuController, onAdditionalServiceItemClickListener, onBookingServiceNextButtonClickListener)
    }

}
