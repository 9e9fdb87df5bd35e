/*
 * Time slot row that adds to the base bind: the book label and the selector icon change with
 * selection. The two dividers are public and are not set by bind, so whoever binds the row must
 * set them.
 */
package com.ralvevex.app13807.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.settings.appstyle.TimeFormat
import com.ralvevex.app13807.util.extension.android.visibleIf

class VioletBookingTimeViewHolder(root: View, timeFormat: TimeFormat) :
        BaseBookingTimeViewHolder(root, timeFormat) {

    val dividerTop: View = root.findViewById(R.id.dividerTop)
    val dividerBottom: View = root.findViewById(R.id.dividerBottom)

    private val selectorView: ImageView = root.findViewById(R.id.selector_view)
    private val bookLabel: TextView = root.findViewById(R.id.label_book)

    /**
     * The base bind runs first for the time and overlay. When isSelected is true, the label hides
     * and the selected icon shows. For example, isSelected=false shows the label with
     * ic_payment_method_unselected_violet.
     */
    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        super.bind(baseCalendarItem, isSelected)
        bookLabel.visibleIf(!isSelected)
        val iconId = if (isSelected) {
            R.drawable.ic_payment_method_selected_violet
        } else {
            R.drawable.ic_payment_method_unselected_violet
        }
        selectorView.setImageResource(iconId)
    }
}
