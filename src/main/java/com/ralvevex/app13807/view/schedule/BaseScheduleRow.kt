/*
 * Base for a horizontal row showing one day's schedule as a day-name label plus a vertical list of
 * working-hour items. Subclasses supply the row layout, the item layout and the day-name array.
 * Callers pass a DailySchedule and, optionally, a time formatter, and both go to the same adapter.
 */
package com.ralvevex.app13807.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.about.DailySchedule
import com.ralvevex.app13807.recycler.adapter.about.WorkingHoursAdapter
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber

abstract class BaseScheduleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @get:LayoutRes
    abstract val layoutId: Int
    @get:LayoutRes
    abstract val layoutWorkingHoursId: Int
    abstract val daysOfWeek: Array<String>

    private lateinit var dayTextView: TextView
    private lateinit var workHoursRecycler: RecyclerView
    private lateinit var workingHoursAdapter: WorkingHoursAdapter

    init {
        Timber.d("init")

        orientation = LinearLayout.HORIZONTAL

        // layoutId is read while the base constructor runs, so subclasses must return it from a
        // getter that needs no state of their own, as the shown ones do.
        val view = inflate(context, layoutId, this)
        dayTextView = view.findViewById(R.id.day_name)
        workHoursRecycler = view.findViewById(R.id.recycler_work_hours)
        initRecycler()
    }

    private fun initRecycler() {
        workingHoursAdapter = WorkingHoursAdapter(layoutWorkingHoursId)
        workHoursRecycler.setHasFixedSize(true)
        workHoursRecycler.isNestedScrollingEnabled = false
        workHoursRecycler.layoutManager = LinearLayoutManager(workHoursRecycler.context, RecyclerView.VERTICAL, false)
        workHoursRecycler.adapter = workingHoursAdapter
    }

    fun setDailySchedule(dailySchedule: DailySchedule) {
        // dayOfWeek is used directly as an array index: 0 picks the first name, and a value
        // outside the array's size throws.
        dayTextView.text = daysOfWeek[dailySchedule.dayOfWeek]
        workingHoursAdapter.setWorkingHours(dailySchedule.workTimes)
    }

    fun setTimeFormatter(formatter: DateTimeFormatter) {
        workHoursRecycler.apply {
            workingHoursAdapter.setTimeFormatter(formatter)
            // Assigning the adapter again after changing its formatter makes the list rebind its
            // items with the new format.
            adapter = workingHoursAdapter
        }
    }
}
