/*
 * Uses the violet layouts: the "any" layout at position 0 and the plain violet staff layout
 * elsewhere. These are the same layout ids the base class already returns.
 */
package com.ralvevex.app13807.recycler.adapter.booking.staff

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController

class VioletBookingStaffAdapter (menuController: MenuController,
                                 onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit)
    : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_booking_staff_any_violet
        } else {
            R.layout.item_booking_staff_violet
        }
    }
}
