/*
 * Backs a booking calendar of CalendarItem cells with a single selection. The adapter holds the
 * items and the index of the one selected cell. Taps on free cells are passed to the listener, and
 * the selection changes only when the caller then calls selectItem or unSelectAll.
 * setCalendarItems replaces the list, while addCalendarItems appends to it.
 */
package com.ralvevex.app13807.recycler.adapter.booking.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(
    private val onBookingCalendarItemClickListener: OnBookingCalendarItemClickListener
) :
    RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }

    /**
     * Index into items, or NO_SELECTED_POSITION; neither setCalendarItems nor addCalendarItems
     * changes it.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    private val items = mutableListOf<CalendarItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view =
            layoutInflater.inflate(R.layout.item_booking_calendar_blueberry, parent, false)
        return BlueberryBookingCalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        // The listener captures the position at bind time. Taps on cells whose isFree is false do
        // nothing.
        holder.itemView.setOnClickListener {
            if (items[position].isFree) {
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(
                    items[position],
                    position
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        items.clear()
        items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, so earlier items and the selected index stay as they were.
     */
    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both the new cell and the previous cell are refreshed so the old highlight clears. For
     * example, selecting 5 after 2 rebinds 5 and 2. lastSelectedPosition is already 5 when those
     * rebinds run, because notifyItemChanged only schedules them.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * Refreshes only the previously selected cell and then resets the index to
     * NO_SELECTED_POSITION.
     */
    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    interface OnBookingCalendarItemClickListener {

        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }
}
