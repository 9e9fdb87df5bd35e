/*
 * Holder for a recommended date chip. bind shows the selection marker according to isSelected and
 * writes the date through getDefaultDayMonth. It tints the marker's background shape with the
 * brand colour and colours the text white when selected or blue-grey when not.
 */
package com.ralvevex.app13807.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.RecommendedDate
import com.ralvevex.app13807.util.getDefaultDayMonth
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

class BlueberryRecommendedDateViewHolder(private val root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.visibleIf(isSelected)
        date.text = getDefaultDayMonth(recommendedDate.date)
        // The tint is applied on every bind, whether or not the marker is visible, so it follows
        // the current brand colour.
        selectedView.colorizeBackgroundShape(menuController.brandColor)

        // Both branches set a colour, so a recycled holder does not keep the previous item's text
        // colour.
        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            val grey700 = ContextCompat.getColor(root.context, R.color.text_blue_grey_700)
            date.setTextColor(grey700)
        }
    }
}
