/*
 * Binds an additional-service card showing an image or a placeholder, a title, a price when one
 * exists, a duration and a check mark on the selected card. The check mark background is tinted
 * with the brand color once, when the holder is built, and bind does not tint it again.
 */
package com.ralvevex.app13807.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.AdditionalService
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.visibleIf

class SubstanceAdditionalServiceViewHolder(root: View, menuController: MenuController):
        BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val checkBox: ImageView = root.findViewById(R.id.checked_img)
    private val titleView: TextView = root.findViewById(R.id.title)
    private val priceView: TextView = root.findViewById(R.id.price)
    private val durationView: TextView = root.findViewById(R.id.duration)

    init {
        // Tinting here runs once per holder, so a reused holder keeps the brand color it was built
        // with.
        val checkBoxBg = checkBox.getBackground()
        checkBoxBg.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null or empty image counts as missing; exactly one of the placeholder and the image
        // view is then visible.
        val hasImage = !additionalService.image.isNullOrEmpty()
        placeholderView.visibleIf(!hasImage)
        imageView.visibleIf(hasImage)
        // The download starts only when an image exists, so the placeholder path makes no network
        // request.
        if (hasImage) {
            val imgDownloader = menuController.imageDownloader
            imgDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }

        titleView.text = additionalService.name

        // Visibility is set first and then checked, so an empty price list is never formatted; its
        // text stays as before but is hidden.
        priceView.visibleIf(additionalService.prices.isNotEmpty())
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)

        // The check mark is hidden on unselected cards, so reuse never leaves a stale mark.
        checkBox.visibleIf(isSelected)
    }
}
