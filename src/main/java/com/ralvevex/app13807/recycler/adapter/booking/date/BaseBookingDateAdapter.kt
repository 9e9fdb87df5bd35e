/*
 * Holds the shared date list and single-selection state for the date adapters; subclasses only
 * supply view holders. Binding tells each holder whether its row is the selected one, and
 * selectItem moves the selection.
 */
package com.ralvevex.app13807.recycler.adapter.booking.date

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {
    protected val dates = mutableListOf<LocalDateTime>()
    /**
     * Starts at 0, so the first date appears selected before any selection is made. setDates and
     * addDates leave it unchanged.
     */
    private var lastSelectedPosition = FIRST_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates[position], lastSelectedPosition == position)
    }

    override fun getItemCount(): Int = dates.size

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    // Matches by day of year only; returns -1 when no date matches
    fun getItemPositionByValue(date: LocalDateTime): Int {
        // Dates from different years with the same day-of-year number match whichever comes first
        // in the list.
        for (item in 0 until dates.size) {
            if (dates[item].dayOfYear == date.dayOfYear) {
                return item
            }
        }
        return -1
    }

    fun getDateByPosition(position: Int): LocalDateTime = dates[position]

    fun selectItem(position: Int) {
        // Both rows are rebound later, after lastSelectedPosition has been updated. For example,
        // moving from 0 to 3 redraws row 3 as selected and row 0 as not.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)

        lastSelectedPosition = position
    }

    companion object {
        const val FIRST_SELECTED_POSITION = 0
    }
}
