/*
 * Lists staff with no "any" row, so each position maps straight to bookingStaffs[position]. Every
 * row inflates the same layout into a BookingStaffDefaultViewHolder, whatever the viewType.
 * lastSelectedPosition starts at -1, which matches no position, so no row is highlighted until
 * selectItem is called. A click reports that row's staff id and its position.
 */
package com.ralvevex.app13807.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app13807.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

class SubstanceBookingStaffAdapter(menuController: MenuController,
                                   onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit)
    : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override var lastSelectedPosition: Int = BaseBookingStaffAdapter.ANY_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_booking_staff_substance, parent, false)
        return BookingStaffDefaultViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            onBookingStaffItemClickListener.invoke(bookingStaffs[position].id, position)
        }
    }

    /**
     * There is no extra row, so an empty list shows nothing.
     */
    override fun getItemCount(): Int = bookingStaffs.size
}
