/*
 * Binds an additional-service row with an image or a placeholder, a title, a price when one exists
 * and a duration, and marks selection by the whole row's background color. The image and price
 * handling match the other card-style holder; only the selection display differs.
 */
package com.ralvevex.app13807.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.AdditionalService
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.visibleIf

class VioletAdditionalServiceViewHolder(root: View, menuController: MenuController):
        BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val titleView: TextView = root.findViewById(R.id.additional_service_title)
    private val priceView: TextView = root.findViewById(R.id.additional_service_price)
    private val durationView: TextView = root.findViewById(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null or empty image counts as missing, and exactly one of the placeholder and the
        // image view is then shown.
        val hasImage = !additionalService.image.isNullOrEmpty()
        placeholderView.visibleIf(!hasImage)
        imageView.visibleIf(hasImage)
        // The image is downloaded only when present, so rows without one make no request.
        if (hasImage) {
            val imgDownloader = menuController.imageDownloader
            imgDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }

        titleView.text = additionalService.name

        // Visibility decides whether the price is formatted, so an empty list never reaches the
        // formatter and the hidden view keeps its old text.
        priceView.visibleIf(additionalService.prices.isNotEmpty())
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        // Both states set a color, a violet shade when selected and white otherwise, so a reused
        // row never keeps the selected background.
        val itemBg = if (isSelected) ContextCompat.getColor(root.context, R.color.violet_additional_service_selected)
                                else Color.WHITE
        root.setBackgroundColor(itemBg)
    }
}
