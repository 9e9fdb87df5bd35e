/*
 * Substance-styled event list that inflates the same row layout for every position and wraps it in
 * an EventSubstanceViewHolder with the shared menu controller and the share, attend and location
 * listeners. Data binding and row clicks come from BaseEventAdapter.
 */
package com.ralvevex.app13807.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app13807.recycler.holder.event.list.EventSubstanceViewHolder

class SubstanceEventAdapter(menuController: MenuController, onEventItemClickListener: OnEventItemClickListener,
                            onEventShareItemClickListener: OnEventShareItemClickListener, onEventAttendItemClickListener: OnEventAttendItemClickListener,
                            onEventLocationClickListener: OnEventLocationClickListener) :
    BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        // viewType is ignored because this adapter does not override getItemViewType. All rows
        // therefore share one layout, and RecyclerView can reuse any holder for any position.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_substance, parent, false)
        return EventSubstanceViewHolder(view, menuController, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
    }
}
