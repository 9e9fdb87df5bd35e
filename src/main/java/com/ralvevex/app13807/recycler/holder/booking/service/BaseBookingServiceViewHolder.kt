/*
 * Base holder for a booking service row. It fills the title, the optional image and the discount
 * labels, and it stores the bound service so subclasses can read its price and duration. bind must
 * run before formattedPrice or formattedDuration is read, because both use the stored service, and
 * it is @CallSuper, so overrides call it first. For a discounted service the struck-through old
 * price shows the listed prices next to a rounded percent label, while formattedPrice is computed
 * from the final prices.
 */
package com.ralvevex.app13807.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app13807.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13807.model.booking.bookingservice.isDiscounted
import com.ralvevex.app13807.util.getBookingServiceDuration
import com.ralvevex.app13807.util.getBookingServiceFormattedPrice
import com.ralvevex.app13807.util.extension.android.visibleIf
import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(protected val root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * lateinit: formattedPrice and formattedDuration throw if read before bind has stored
     * a service.
     */
    private lateinit var bookingService: BookingService
    protected val titleTv = root.findViewById<TextView>(R.id.booking_service_title)
    protected val imageIv = root.findViewById<ImageView>(R.id.booking_service_image)
    private val discountPercentTv = root.findViewById<TextView>(R.id.discountPercentLabel)
    /**
     * The strike-through flag is assigned once at construction and replaces any other paint flags
     * already on the view.
     */
    private val oldPriceTv = root.findViewById<TextView>(R.id.oldPriceTextView).also {
        it.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    @CallSuper
    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService
        titleTv.text = bookingService.title

        // A null or empty image hides the image view and skips the download; otherwise the image
        // loads through the menu controller's image downloader.
        val hasImage = !bookingService.image.isNullOrEmpty()
        imageIv.visibleIf(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        }

        discountPercentTv.visibleIf(bookingService.isDiscounted())
        oldPriceTv.visibleIf(bookingService.isDiscounted())

        if (bookingService.isDiscounted()) {
            // The percent map is keyed by currency id, and only the entry for the current currency
            // is formatted.
            val percent = bookingService.calculateDiscountPercent()[menuController.currency.id]
            discountPercentTv.text = "-${PERCENT_FORMAT.format(percent)}%"
            // The old price uses the undiscounted prices, while formattedPrice uses the final
            // ones.
            oldPriceTv.text = getBookingServiceFormattedPrice(menuController.currency, bookingService.prices)
        }
    }

    /**
     * Recomputed on each read from the final prices in the current currency, so it reflects the
     * service stored by the latest bind.
     */
    protected val formattedPrice: String get() {
        return getBookingServiceFormattedPrice(menuController.currency, bookingService.calculateFinalPrices())
    }

    protected val formattedDuration: String get() {
        return getBookingServiceDuration(root.context, bookingService.duration)
    }

    companion object {
        /**
         * Formats with no decimal places, rounding half up: 12.5 becomes "13" and 12.4 becomes
         * "12", so the label reads "-13%" or "-12%".
         */
        private val PERCENT_FORMAT = DecimalFormat("0").apply {
            roundingMode = RoundingMode.HALF_UP
        }
    }
}
