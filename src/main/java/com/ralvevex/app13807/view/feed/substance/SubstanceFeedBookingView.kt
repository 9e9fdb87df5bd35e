/*
 * Renders a booking post in the substance style. It inflates its own layout and looks up one extra
 * TextView after the base setup. That view shows the service duration, followed by the formatted
 * price when one is produced. The base book-now view gets a background built from the menu
 * controller's brand gradient.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.NewsPostBooking
import com.ralvevex.app13807.util.getBookingServiceDuration
import com.ralvevex.app13807.util.getBookingServiceFormattedPrice
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.feed.BaseFeedBookingView

class SubstanceFeedBookingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedBookingView(context, attrs, defStyleAttr) {

    /**
     * Holds the combined duration and price text. Because it is lateinit, any access before init()
     * assigns it throws.
     */
    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        // Called after super.init() so the base view's setup has finished before this lookup runs.
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // Both duration and prices must be non-null, or the !! throws. The price is only formatted
        // when the list has entries, so an empty list leaves just the duration. For example, a
        // duration text "1 h" and a price text "$20" give "1 h/$20".
        val duration = bookingModel.duration!!
        var bookingServiceDuration = getBookingServiceDuration(context, duration)
        val prices = bookingModel.prices!!
        var bookingServiceFormattedPrice = ""
        if (prices.isNotEmpty()) {
            bookingServiceFormattedPrice = getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        }
        // Checked separately because the formatter's result can still be empty, which would
        // otherwise leave a trailing "/".
        if (bookingServiceFormattedPrice.isNotEmpty()) {
            bookingServiceDuration += "/" + bookingServiceFormattedPrice
        }
        serviceDurationMoneyView.text = bookingServiceDuration
    }

    override fun initBookNowButton() {
        with(bookNowView) {
            background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }

    override fun getLayoutId() = R.layout.feed_booking_substance_layout
}
