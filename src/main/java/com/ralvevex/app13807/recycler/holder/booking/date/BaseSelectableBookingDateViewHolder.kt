/*
 * Adds a selection marker to the date holder. bind first lets the base write the day of week, then
 * shows the selected_view image according to isSelected, so subclasses only add the date text.
 */
package com.ralvevex.app13807.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View) : BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    @CallSuper
    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        selectedView.visibleIf(isSelected)
    }
}
