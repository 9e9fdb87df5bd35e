/*
 * Date holder that shows the day of month as a plain number and tints both texts with one colour,
 * chosen from the adapter position and the selection state.
 */
package com.ralvevex.app13807.recycler.holder.booking.date

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(private val root: View, private val menuController: MenuController)
            : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = date.dayOfMonth.toString()

        // Position 0 takes the brand colour even when it is not selected. For example, an
        // unselected date at position 3 gets text_blue_grey_700, while one at position 0 gets
        // menuController.brandColor.
        if (adapterPosition != 0 && !isSelected) {
            val grey700 = ContextCompat.getColor(root.context, R.color.text_blue_grey_700)
            colorifyViews(grey700)
        } else {
            colorifyViews(menuController.brandColor)
        }
    }

    private fun colorifyViews(color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }
}
