/*
 * Holds the staff list and the single-selection tracking shared by the booking staff adapters.
 * Subclasses supply the view holders, the binding and the starting value of lastSelectedPosition.
 * selectItem redraws the newly chosen row and then the previous one, and only after that records
 * the new position.
 */
package com.ralvevex.app13807.recycler.adapter.booking.staff

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.Staff
import com.ralvevex.app13807.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter (protected val menuController: MenuController,
                                        protected val onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit)
    : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    protected val bookingStaffs: MutableList<Staff> = mutableListOf()

    protected abstract var lastSelectedPosition: Int

    companion object {
        const val ANY_SELECTED_POSITION = -1
        const val FIRST_SELECTED_POSITION = 0
    }

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        this.bookingStaffs.clear()
        this.bookingStaffs.addAll(bookingStaffs)

        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        // Updated last, because the line before it still needs the old position to clear its
        // highlight.
        lastSelectedPosition = position
    }
}
