package com.ralvevex.app13807.view

import android.content.Context
import android.util.AttributeSet
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialCalendarView(context, attrs) {
    // A click always reports the date as selected, never toggles it off
    override fun onDateClicked(date: CalendarDay, nowSelected: Boolean) {
        // Re-clicking a selected date never clears it, so listeners always receive a selection.
        dispatchOnDateSelected(date, true)
    }
}
