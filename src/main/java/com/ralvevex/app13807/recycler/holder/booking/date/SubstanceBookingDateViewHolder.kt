/*
 * Selectable date holder whose date text comes from getMonthDay; the base classes set the day of
 * week and the selection marker first.
 */
package com.ralvevex.app13807.recycler.holder.booking.date

import android.view.View
import com.ralvevex.app13807.util.getMonthDay
import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = getMonthDay(date)
    }
}
