/*
 * Keeps a list of calendar items for a RecyclerView and highlights at most one position as
 * selected. A row click passes the item and its position to the listener, but the adapter does not
 * select the row itself: callers must call selectItem or unSelectAll. Subclasses only create the
 * view holders.
 */
package com.ralvevex.app13807.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(protected val menuController: MenuController,
                                                private val onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {

    private var lastSelectedPosition = NO_SELECTED_POSITION
    private val items = mutableListOf<CalendarItem>()

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        // The lambda captures the position from bind time; setItems rebinds every row, so this
        // stays matched to items.
        holder.itemView.setOnClickListener { onBookingTimeClickListener.invoke(items[position], position) }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CalendarItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        // The old and new rows are refreshed before the field changes. Their rebind happens later
        // and reads the updated value. For example, with 2 selected, selectItem(5) redraws row 5
        // as selected and row 2 as plain.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
