/*
 * A Blueberry-styled booking card built on BaseFeedBookingView. It adds a combined duration and
 * price line, looked up from its own layout after the base setup. It also paints the book-now
 * button as a bordered button in the menu's brand color.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.NewsPostBooking
import com.ralvevex.app13807.util.getBookingServiceDuration
import com.ralvevex.app13807.util.getBookingServiceFormattedPrice
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13807.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13807.view.feed.BaseFeedBookingView

class BlueberryFeedBookingView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var serviceDurationMoneyView: TextView

    /**
     * Runs the base setup first, then finds the extra duration_money view that only this layout
     * provides.
     */
    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun initBookNowButton() {
        val brandColor = menuController.brandColor
        bookNowView.background = blueberryBorderedButtonBg(bookNowView.resources, brandColor)
        bookNowView.setTextColor(borderedButtonTextColor(brandColor))
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Both prices and duration must be non-null, or this throws. An empty price list gives an
        // empty price text.
        val priceText: String = if (!bookingModel.prices!!.isEmpty())
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        else ""

        val serviceDurationText = getBookingServiceDuration(context, bookingModel.duration!!)
        // With duration text D and price text P, the line reads "D/P". Without prices it is just
        // D, with no trailing slash.
        val fullDurationText = if (priceText.isNotEmpty()) "$serviceDurationText/$priceText" else serviceDurationText

        serviceDurationMoneyView.text = fullDurationText
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_booking_blueberry_layout

}
