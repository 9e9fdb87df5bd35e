/*
 * Lists staff with an extra first row for the "any" choice, so position 0 is that row and position
 * n maps to bookingStaffs[n - 1]. getItemViewType returns a layout id, and onCreateViewHolder
 * inflates it directly and uses it to choose the holder class. Subclasses override getItemViewType
 * to switch layouts. Selection starts on the first row, the "any" row.
 */
package com.ralvevex.app13807.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app13807.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app13807.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

abstract class BaseEssentialBookingStaffAdapter (menuController: MenuController,
                                                 onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit)
    : BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override var lastSelectedPosition: Int = BaseBookingStaffAdapter.FIRST_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is itself a layout resource id, so it is inflated as it stands.
        val view = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_booking_staff_any_blueberry,
            R.layout.item_booking_staff_any_violet ->
                BookingStaffAnyViewHolder(view, menuController)
            R.layout.item_booking_staff_blueberry,
            R.layout.item_booking_staff_violet ->
                BookingStaffDefaultViewHolder(view, menuController)
            else -> {
                // Any layout id not listed above cannot be turned into a holder, so it throws.
                throw IllegalArgumentException("View type is not supported")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val staffId: Int
        // Staff rows are shifted by one: for example, position 3 binds bookingStaffs[2]. The cast
        // works because getItemViewType gives these rows a layout that maps to
        // BookingStaffDefaultViewHolder.
        if (position > 0) {
            staffId = bookingStaffs[position - 1].id
            (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position - 1], lastSelectedPosition == position)
        } else {
            // The first row has no staff entry, so it sends ANY_SELECTED_POSITION (-1) to the
            // click callback as its staff id.
            staffId = BaseBookingStaffAdapter.ANY_SELECTED_POSITION
            holder.bind(lastSelectedPosition == position)
        }
        holder.itemView.setOnClickListener { onBookingStaffItemClickListener.invoke(staffId, position) }
    }

    /**
     * Adds one for the "any" row, so an empty staff list still shows a single row.
     */
    override fun getItemCount(): Int = bookingStaffs.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_booking_staff_any_violet
        } else {
            R.layout.item_booking_staff_violet
        }
    }
}
