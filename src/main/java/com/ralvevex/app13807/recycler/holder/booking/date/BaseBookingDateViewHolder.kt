/*
 * Base holder for one booking date row. It looks up the day-of-week and date text views from the
 * item layout. On bind it writes the short day name, and subclasses override bind, call it first,
 * then set the date text.
 */
package com.ralvevex.app13807.recycler.holder.booking.date

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import org.joda.time.LocalDateTime

abstract class BaseBookingDateViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    protected val dayOfWeekView: TextView by view(R.id.day_of_week)
    protected val dateView: TextView by view(R.id.date)

    @CallSuper
    open fun bind(date: LocalDateTime, isSelected: Boolean) {
        dayOfWeekView.text = date.dayOfWeek().asShortText
    }
}
