/*
 * A selectable time adapter that only chooses the substance row layout; item storage, selection
 * and click forwarding come from the base adapter.
 */
package com.ralvevex.app13807.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app13807.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController,
                                  onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    /**
     * The time format is read from menuController.appConfigStorage when each holder is created, so
     * holders that already exist keep the format they were given.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder =
            SubstanceBookingTimeViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_booking_time_substance, parent, false), menuController.appConfigStorage.timeFormat)
}
