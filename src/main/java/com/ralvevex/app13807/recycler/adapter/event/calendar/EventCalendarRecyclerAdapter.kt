/*
 * Shows a list of calendar events whose holders come from the menu controller's main template.
 * Tapping a row passes that event's id to the listener given at construction, and setEvents
 * replaces the whole list.
 */
package com.ralvevex.app13807.recycler.adapter.event.calendar

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder

import timber.log.Timber

class EventCalendarRecyclerAdapter(
        private val menuController: MenuController,
        private val onCalendarEventItemClickListener: OnCalendarEventItemClickListener
) : RecyclerView.Adapter<BaseEventCalendarItemViewHolder>() {

    private val events: MutableList<Event> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventCalendarItemViewHolder {
        val viewHolder = menuController.mainTemplate.createCalendarRecyclerViewHolder(menuController, parent)
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseEventCalendarItemViewHolder, position: Int) {
        holder.bind(events[position])
        // The click listener is set again on each bind, so a recycled holder reports the event at
        // the position it was last bound to.
        holder.itemView.setOnClickListener {
            Timber.d("onCalendarEventItemClick")
            onCalendarEventItemClickListener.onCalendarEventItemClick(events[position].id)
        }
    }

    override fun getItemCount(): Int = events.size

    fun setEvents(events: List<Event>) {
        // Entries are copied into this adapter's own list, so later changes to the caller's list
        // are not shown until setEvents is called again.
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    /**
     * Receives the id of the tapped event as a Long.
     */
    interface OnCalendarEventItemClickListener {
        fun onCalendarEventItemClick(eventId: Long)
    }
}
