/*
 * Keeps the base "any"-row layout, but uses the blueberry layouts: the "any" layout at position 0
 * and the plain blueberry staff layout for every other position.
 */
package com.ralvevex.app13807.recycler.adapter.booking.staff

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController

class BlueberryBookingStaffAdapter (menuController: MenuController,
                                    onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit)
    : BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_booking_staff_any_blueberry
        } else {
            R.layout.item_booking_staff_blueberry
        }
    }
}
