/*
 * Base row for booking time slots. Subclasses override bind and call it first to get the formatted
 * time and the selectedOverlay state.
 */
package com.ralvevex.app13807.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.settings.appstyle.TimeFormat
import com.ralvevex.app13807.util.extension.android.visibleIf

abstract class BaseBookingTimeViewHolder(root: View,
                                         private val timeFormat: TimeFormat) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView = root.findViewById(R.id.time)
    private val selectedOverlayView: View = root.findViewById(R.id.selectedOverlay)

    /**
     * Only the first entry of times is shown, and first() throws when times is empty, so every
     * CalendarItem bound here needs at least one time.
     */
    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        timeView.text = timeFormat.format(baseCalendarItem.times.first())
        selectedOverlayView.visibleIf(isSelected)
    }
}
