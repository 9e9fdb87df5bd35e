/*
 * Schedule row that uses the substance row layout, item layout and day-name array.
 */
package com.ralvevex.app13807.view.schedule

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13807.R

class SubstanceScheduleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseScheduleRow(context, attrs, defStyleAttr) {

    override val layoutId: Int
        get() = R.layout.layout_substance_schedule_row
    override val layoutWorkingHoursId: Int
        get() = R.layout.item_substance_about_us_work_hour
    /**
     * Read on every access, so each setDailySchedule call loads the array from resources again.
     */
    override val daysOfWeek: Array<String>
        get() = resources.getStringArray(R.array.substance_days_of_week)
}
