/*
 * Shows a plain list of LocalTime values using the blueberry row layout, and passes the
 * constructor's time format to each holder. It has no selection or click handling.
 */
package com.ralvevex.app13807.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.appstyle.TimeFormat
import com.ralvevex.app13807.recycler.holder.booking.time.BlueberryBookingTimeViewHolder

import org.joda.time.LocalTime

class BlueberryBookingTimeAdapter(private val timeFormat: TimeFormat)
    : RecyclerView.Adapter<BlueberryBookingTimeViewHolder>() {

    private val times = mutableListOf<LocalTime>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BlueberryBookingTimeViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_booking_time_blueberry, parent, false), timeFormat)

    override fun onBindViewHolder(holder: BlueberryBookingTimeViewHolder, position: Int) {
        holder.bind(times[position])
    }

    override fun getItemCount(): Int = times.size

    /**
     * Replaces the whole list rather than appending to it, then redraws every row. An empty list
     * clears the view.
     */
    fun setTimes(times: List<LocalTime>) {
        this.times.clear()
        this.times.addAll(times)
        notifyDataSetChanged()
    }
}
