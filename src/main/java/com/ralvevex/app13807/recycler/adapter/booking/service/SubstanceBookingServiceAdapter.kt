/*
 * Substance variant of the booking service list. It inflates item_booking_service_substance rows
 * into SubstanceBookingServiceViewHolder and gives each the menu controller. Data, selection and
 * row clicks all come from BaseBookingServiceAdapter.
 */
package com.ralvevex.app13807.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.holder.booking.service.SubstanceBookingServiceViewHolder

class SubstanceBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: (BookingService, Int) -> Unit
) : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches it itself. The
     * parent is passed only so the layout params from the resource apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceBookingServiceViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_service_substance, parent, false)
        return SubstanceBookingServiceViewHolder(v, menuController)
    }

}
