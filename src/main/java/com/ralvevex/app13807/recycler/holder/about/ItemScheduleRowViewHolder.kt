/*
 * Holds a schedule row view and passes it the bound day's schedule and the time formatter to
 * render with.
 */
package com.ralvevex.app13807.recycler.holder.about

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.about.DailySchedule
import com.ralvevex.app13807.view.schedule.BaseScheduleRow
import org.joda.time.format.DateTimeFormatter

class ItemScheduleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val scheduleRow : BaseScheduleRow = itemView.findViewById(R.id.schedule_row)

    /**
     * Sets the schedule first and then the formatter, the order the code uses.
     */
    fun bind(dailySchedule: DailySchedule, formatter: DateTimeFormatter) {
        scheduleRow.setDailySchedule(dailySchedule)
        scheduleRow.setTimeFormatter(formatter)
    }
}
