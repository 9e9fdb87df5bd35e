/*
 * Calendar event row that marks the first adapter position as selected and tints the default shape
 * with the menu's brand color.
 */
package com.ralvevex.app13807.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.visibleIf

class BlueberryEventCalendarItemViewHolder(itemView: View,
                                                    private val menuController: MenuController)
                                                : BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)
        // Only position 0 shows the selected shape. Every other value, including
        // RecyclerView.NO_POSITION, hides it, which also clears the mark from recycled holders.
        selectedShape.visibleIf(adapterPosition == 0)
        defaultShape.colorizeBackgroundShape(menuController.brandColor)
    }
}
