/*
 * Violet-style event card that adds day, month-year and location text views; after the base
 * binding it fills them from the event's start date and location, and colors the details button
 * with the brand color.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.view.feed.BaseFeedEventView

class VioletFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var dayView: TextView
    private lateinit var monthYearView: TextView
    private lateinit var placeView: TextView

    override val placeholderId = R.drawable.ic_blueberry_placeholder

    override fun init() {
        super.init()
        dayView = findViewById(R.id.date_day)
        monthYearView = findViewById(R.id.date_month_year)
        placeView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Only valid for event feed items; a null eventModel throws NullPointerException here,
        // before any text is set.
        val eventModel = model.eventModel!!
        dayView.text = eventModel.startDate.dayOfMonth().asText
        // Built as the locale's short month text, a space, then the year number.
        monthYearView.text =
            "${eventModel.startDate.monthOfYear().asShortText} ${eventModel.startDate.year}"
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }

    override fun getLayoutId() = R.layout.feed_event_violet_layout

}
