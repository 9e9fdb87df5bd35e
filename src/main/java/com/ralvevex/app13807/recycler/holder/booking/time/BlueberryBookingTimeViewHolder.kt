/*
 * Plain time row that formats a single LocalTime with the given TimeFormat. Unlike the
 * CalendarItem holders, it has no selection state and extends RecyclerView.ViewHolder directly.
 */
package com.ralvevex.app13807.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.appstyle.TimeFormat
import com.ralvevex.app13807.util.extension.android.view

import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView by view(R.id.time)

    fun bind(localTime: LocalTime) {
        timeView.text = timeFormat.format(localTime)
    }
}
