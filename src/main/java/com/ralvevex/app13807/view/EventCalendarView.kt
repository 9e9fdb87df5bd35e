package com.ralvevex.app13807.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.ralvevex.app13807.util.load

class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialCalendarView(context, attrs) {
    // A click always reports the date as selected, never toggles it off
    override fun onDateClicked(date: CalendarDay, nowSelected: Boolean) {
        // Re-clicking a selected date never clears it, so listeners always receive a selection.
        dispatchOnDateSelected(date, true)
    }

    /**
     * Sets the font of the month title from an asset path. The title is the text view of the top
     * bar, the calendar's first child, between the two arrow buttons.
     */
    fun setHeaderTextTypeFace(fontPath: String) {
        val topbar = getChildAt(0) as ViewGroup
        val typeface = load(context.assets, fontPath)
        for (index in 0 until topbar.childCount) {
            (topbar.getChildAt(index) as? TextView)?.typeface = typeface
        }
    }
}
