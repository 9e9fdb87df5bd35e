/*
 * Blueberry-styled event list that picks one of two row layouts for each event and uses the layout
 * resource id itself as the view type. getItemViewType decides whether an event has finished by
 * comparing it with the current time. onCreateViewHolder then inflates that layout and builds the
 * matching holder. Finished rows get no attend listener.
 */
package com.ralvevex.app13807.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app13807.recycler.holder.event.list.EventFinishedBlueberryViewHolder
import org.joda.time.LocalDateTime

class BlueberryEventAdapter(menuController: MenuController, onEventItemClickListener: OnEventItemClickListener, onEventShareItemClickListener: OnEventShareItemClickListener,
                            onEventAttendItemClickListener: OnEventAttendItemClickListener, onEventLocationClickListener: OnEventLocationClickListener)
    : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventFinishedBlueberryViewHolder {
        // Passing viewType straight to inflate works only because getItemViewType returns layout
        // ids.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_event_finished_blueberry -> EventFinishedBlueberryViewHolder(view, menuController, onEventShareItemClickListener, onEventLocationClickListener)
            else -> EventDefaultBlueberryViewHolder(view, menuController,
                    onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
        }
    }

    // An event without an end date counts as finished one day after its start.
    override fun getItemViewType(position: Int): Int {
        // When an end date is present, it alone decides. For example, an event starting at 18:00
        // with no end date shows the finished layout once the clock passes 18:00 the next day.
        // Because now is read on every call, a row's layout can change between rebinds.
        val finished = events[position].endDate?.isBefore(LocalDateTime.now())
                ?: events[position].startDate.plusDays(1).isBefore(LocalDateTime.now())
        return when {
            finished -> R.layout.item_event_finished_blueberry
            else -> R.layout.item_event_default_blueberry
        }
    }
}
