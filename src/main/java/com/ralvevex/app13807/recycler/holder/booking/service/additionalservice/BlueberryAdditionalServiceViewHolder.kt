/*
 * Binds an additional-service chip whose outline always takes the brand color while its fill and
 * text colors follow selection: a brand-colored fill with white text when selected, a transparent
 * fill with grey text otherwise. Price and duration share one text line, and the brand color is
 * read from the menu controller on every bind.
 */
package com.ralvevex.app13807.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.AdditionalService
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke

class BlueberryAdditionalServiceViewHolder(root: View, menuController: MenuController) :
    BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer: LinearLayout = root.findViewById(R.id.content_container)
    private val serviceName: TextView = root.findViewById(R.id.service_name)
    private val serviceTimePrice: TextView = root.findViewById(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        val brandColor = menuController.brandColor
        
        // The stroke is colored on every bind, whatever the selection, so the outline always
        // matches the current brand color.
        contentContainer.colorizeBackgroundStroke(brandColor)
        
        serviceName.text = additionalService.name

        val duration = getFormattedDuration(additionalService.duration)
        // An empty price list gives an empty string without calling the formatter.
        val price = if (additionalService.prices.isNotEmpty()) getFormattedPrice(additionalService.prices) else ""

        // For example "5 €" and "15 min" give "5 €, 15 min"; with no price only "15 min" is shown.
        val priceDurationText = if (price.isNotEmpty()) {
            "$price, $duration"
        } else {
            duration
        }
        serviceTimePrice.text = priceDurationText
        
        // Both branches set the fill and both text colors, so a holder reused from a selected row
        // does not keep white text on a transparent fill.
        if (isSelected) {
            colorifyViews(brandColor, Color.WHITE)
        } else {
            colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    /**
     * Applies one fill color to the container and one text color to both text views.
     */
    private fun colorifyViews(backgroundColor: Int, textColor: Int) {
        contentContainer.colorizeBackgroundShape(backgroundColor)
        serviceName.setTextColor(textColor)
        serviceTimePrice.setTextColor(textColor)
    }
}
