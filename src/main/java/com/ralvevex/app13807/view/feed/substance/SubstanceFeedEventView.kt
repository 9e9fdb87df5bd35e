/*
 * Renders an event post in the substance style. It adds a substance placeholder drawable and a
 * TextView showing the start date and address. The details button gets a brand-gradient
 * background.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.event.Event
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.getDefaultDate
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.view.feed.BaseFeedEventView

class SubstanceFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timePlaceView: TextView

    override val placeholderId = R.drawable.ic_substance_placeholder

    override fun init() {
        super.init()
        // After the base setup, looks up the view that bindModel later fills.
        timePlaceView = findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // The model must carry an eventModel, or the !! throws. The text joins the
        // default-formatted start date, a comma and a space, and the location's address.
        val eventModel : Event = model.eventModel!!
        timePlaceView.text = getDefaultDate(eventModel.startDate) + ", " + eventModel.location.address
    }

    override fun initDetailsButton() {
        with(detailsButton) {
            background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }

    override fun getLayoutId() = R.layout.feed_event_substance_layout
}
