/*
 * Base list adapter for event cards. It keeps its own mutable list of events, binds each one to a
 * BaseEventViewHolder and sends a click on the whole row to the item listener. Subclasses supply
 * onCreateViewHolder and receive the menu controller and the share, attend and location listeners
 * to pass into their holders. setEvents replaces the list, addEvents appends to it and updateEvent
 * toggles one event in place, and each then notifies the adapter so rows are rebound.
 */
package com.ralvevex.app13807.recycler.adapter.event.list

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.recycler.holder.event.list.BaseEventViewHolder
import timber.log.Timber

abstract class BaseEventAdapter(
    protected val menuController: MenuController,
    protected val onEventItemClickListener: OnEventItemClickListener,
    protected val onEventShareItemClickListener: OnEventShareItemClickListener,
    protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
    protected val onEventLocationClickListener: OnEventLocationClickListener
) : RecyclerView.Adapter<BaseEventViewHolder>() {

    /**
     * The adapter's own list of displayed events. Subclasses read it to choose view types, and
     * every change goes through the methods below so the notifications match the content.
     */
    protected val events: MutableList<Event> = mutableListOf()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(events[position])
        // The row click reports the event at the position captured during this bind.
        holder.itemView.setOnClickListener {
            Timber.d("onEventItemClicked")
            onEventItemClickListener.onEventItemClick(events[position])
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    fun setEvents(events: List<Event>) {
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        // New events go after the existing ones, and all rows are redrawn, not just the added
        // range.
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    // Flips the subscription state of the event with the given id.
    fun updateEvent(eventId: Long) {
        // first throws NoSuchElementException when no event has this id, and with duplicate ids
        // only the first match changes. Both flags are inverted, so canSubscribe=true with
        // isSubscribed=false becomes false and true.
        val event = events.first { it.id == eventId }
        val pos = events.indexOf(event)
        events[pos] = event.copy(canSubscribe = event.canSubscribe.not(), isSubscribed = event.isSubscribed.not())
        notifyItemChanged(pos)
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }

    companion object {

        private val TAG = BaseEventAdapter::class.java.simpleName
    }
}
