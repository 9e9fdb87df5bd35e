/*
 * A Blueberry-styled event card built on BaseFeedEventView. It supplies its own placeholder
 * drawable and layout and adds time and place lines. It also draws the details button as a
 * bordered button in the menu's brand color.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.getDefaultDate
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13807.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13807.view.feed.BaseFeedEventView

class BlueberryFeedEventView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    override val placeholderId = R.drawable.ic_blueberry_placeholder

    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    /**
     * Runs the base setup first, then looks up the time and place views that only this layout has.
     */
    override fun init() {
        super.init()
        timeView = findViewById(R.id.time)
        placeView = findViewById(R.id.place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Only event items may be bound here, because a null eventModel throws. The time line
        // shows startDate through getDefaultDate, and the place line shows the location's address.
        val eventModel = model.eventModel!!
        timeView.text = getDefaultDate(eventModel.startDate)
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        val brandColor = menuController.brandColor
        detailsButton.background = blueberryBorderedButtonBg(detailsButton.resources, brandColor)
        detailsButton.setTextColor(borderedButtonTextColor(brandColor))
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_event_blueberry_layout

}
