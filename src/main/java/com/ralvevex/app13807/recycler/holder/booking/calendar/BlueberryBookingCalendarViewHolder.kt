/*
 * Marks one booking calendar day. A selection indicator is shown only for the selected day, and
 * the row background shows whether the day is free.
 */
package com.ralvevex.app13807.recycler.holder.booking.calendar

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

class BlueberryBookingCalendarViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {

    /**
     * The selection indicator is looked up through a view delegate on this holder.
     */
    private val selectedDayView: ImageView by view(R.id.selected_day)

    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        selectedDayView.visibleIf(isSelected)

        // Both branches set the background, so a recycled row never keeps the previous day's
        // color. A free day is transparent and a busy day uses the red color resource.
        if (calendarItem.isFree) {
            root.setBackgroundColor(Color.TRANSPARENT)
        } else {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.blueberry_red))
        }
    }
}
