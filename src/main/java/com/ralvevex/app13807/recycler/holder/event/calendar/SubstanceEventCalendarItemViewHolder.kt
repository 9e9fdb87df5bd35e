/*
 * Calendar event row that adds a gradient line next to the base name and location.
 */
package com.ralvevex.app13807.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.util.extension.android.colorizeGradientView

class SubstanceEventCalendarItemViewHolder(itemView: View,
                                                    private val menuController: MenuController)
                                                    : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        // The brand gradient is applied again on each bind, running top to bottom, so a recycled
        // holder always shows the menu controller's gradient.
        line.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
