/*
 * Shows a time period as "start - end". Both ends are formatted with a formatter that must be
 * supplied through setTimeFormat.
 */
package com.ralvevex.app13807.recycler.holder.about

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.about.TimePeriod
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val workHourView : TextView = itemView.findViewById(R.id.work_hour)

    /**
     * Late-initialized, so setTimeFormat must run before bind or formatHour throws when it reads
     * it.
     */
    private lateinit var timeFormatterExplicit : DateTimeFormatter
    private val timeFormatUtc = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()

    fun bind(timePeriod: TimePeriod) {
        val start : String = formatHour(timePeriod.start)
        val end : String = formatHour(timePeriod.end)
        // For example, 9:00 and 17:00 give "09:00 - 17:00" if the formatter uses an HH:mm pattern.
        workHourView.text = "$start - $end"
    }

    private fun formatHour(timeMillis: Long) : String {
        // Forces UTC, so the millis are read as a UTC time of day rather than in the device's time
        // zone.
        return timeFormatterExplicit.withZoneUTC().print(timeMillis)
    }

    fun setTimeFormat(formatter: DateTimeFormatter) {
        timeFormatterExplicit = formatter
    }
}
