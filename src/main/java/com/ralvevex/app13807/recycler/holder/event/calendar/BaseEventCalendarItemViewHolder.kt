/*
 * Base calendar event row that fills in the event's name and its location address. Subclasses call
 * this bind first and then add their own decoration.
 */
package com.ralvevex.app13807.recycler.holder.event.calendar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.event.Event

abstract class BaseEventCalendarItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val locationView: TextView = itemView.findViewById(R.id.location_text)

    open fun bind(event: Event) {
        nameView.text = event.name
        locationView.text = event.location.address
    }
}
