/*
 * Violet-style booking card built on BaseFeedBookingView: it looks up extra duration and price
 * text views, tints the book-now button with the brand color and fills the price from the booking
 * model.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.NewsPostBooking
import com.ralvevex.app13807.util.getBookingServiceFormattedPrice
import com.ralvevex.app13807.view.feed.BaseFeedBookingView

class VioletFeedBookingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    override fun init() {
        super.init()
        // Both fields are lateinit, so reaching setPriceDurationValues before init throws
        // UninitializedPropertyAccessException.
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = bookingModel.duration.toString()
        // prices is forced non-null; an empty list shows the currency's native symbol followed by
        // 0, for example "$0" when symbolNative is "$".
        priceView.text = if (bookingModel.prices!!.isNotEmpty())
            getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        else
            "${menuController.currency.symbolNative}0"
    }

    override fun getLayoutId() = R.layout.feed_booking_violet_layout

}
