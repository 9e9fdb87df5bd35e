/*
 * Fills a booking feed card from model.booking. BaseFeedView's init and bindModel run first; this
 * class then finds its own views and fills the photo, the description and the book-now button.
 * Subclasses supply two hooks. initBookNowButton runs on every bind, before any booking data is
 * read. setPriceDurationValues receives the same booking after the photo download has been
 * requested. Tapping book-now opens the booking calendar for the booking's appointmentId, passing
 * the feed title and the description.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.NewsPostBooking

/**
 * Feed card for a bookable service; subclasses style the book-now button and show the duration and
 * price, and the model must carry a booking.
 */
abstract class BaseFeedBookingView : BaseFeedView {

    private lateinit var photoView: ImageView
    private lateinit var descriptionView: TextView
    /**
     * Protected so that subclasses can style the button in initBookNowButton.
     */
    protected lateinit var bookNowView: TextView

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.booking_description)
        bookNowView = findViewById(R.id.book_now)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initBookNowButton()

        // Throws if a booking card is bound to a feed item without a booking.
        val bookingModel = model.booking!!
        descriptionView.text = bookingModel.description
        // An empty or null image name gets FIT_CENTER and any other name gets CENTER_CROP. The
        // scale type is set before the download, so the loaded image is drawn with it.
        photoView.scaleType = if (bookingModel.imageName.isNullOrEmpty()) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.CENTER_CROP
        }
        menuController.imageDownloader.downloadArtyGeekImage(photoView,
                bookingModel.imageName, R.drawable.image_placeholder)
        setPriceDurationValues(bookingModel)

        // INVISIBLE rather than GONE keeps the card layout the same for deleted services.
        bookNowView.visibility = if (bookingModel.isDeleted == true) View.INVISIBLE else View.VISIBLE
        // Reset on every bind so a recycled view books the service it currently shows.
        bookNowView.setOnClickListener {
            // A null appointmentId makes the tap do nothing. A null title or description is passed
            // as an empty string, and an empty list goes in the last argument.
            bookingModel.appointmentId?.let {
                menuController.navigationController.goBookingCalendar(it, feedModel.title ?: "",
                        bookingModel.description ?: "", arrayListOf())
            }
        }
    }

    protected abstract fun initBookNowButton()

    protected abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)
}
