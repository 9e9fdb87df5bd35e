/*
 * A selectable time adapter with the violet row layout that also hides the outer dividers. The
 * first row has no top divider and the last row has no bottom divider, so the list has no lines at
 * its top and bottom edges.
 */
package com.ralvevex.app13807.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app13807.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController,
                               onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder =
            VioletBookingTimeViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_booking_time_violet, parent, false),
                    menuController.appConfigStorage.timeFormat)

    /**
     * super binds the item and its selected state first; only then are the dividers adjusted for
     * this holder type.
     */
    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is VioletBookingTimeViewHolder) {
            if (position == 0) {
                // Set on every bind, so a recycled holder from an edge row gets its divider back
                // when bound elsewhere.
                holder.dividerTop.visibility = View.INVISIBLE
            } else {
                holder.dividerTop.visibility = View.VISIBLE
            }
            // With a single item, position 0 is also the last, so both dividers are hidden. After
            // setItems, every row is rebound, so a row that is no longer last gets its bottom
            // divider back.
            if (position == itemCount - 1) {
                holder.dividerBottom.visibility = View.INVISIBLE
            } else {
                holder.dividerBottom.visibility = View.VISIBLE
            }
        }
    }
}
