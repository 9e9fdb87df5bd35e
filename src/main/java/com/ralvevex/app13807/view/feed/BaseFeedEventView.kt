/*
 * Binds an event feed item: bindModel runs super.bindModel and the subclass hook
 * initDetailsButton, then fills the description, photo and click handlers from the model's
 * eventModel. Views are looked up once in init and kept in lateinit fields, so init must run
 * before any bind. Subclasses supply the placeholder image and set up the details button.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.maps.MapActivity
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView : BaseFeedView {

    protected lateinit var imageView: ImageView
    protected lateinit var descriptionView: TextView
    protected lateinit var detailsButton: TextView
    protected lateinit var locationView: View

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun init() {
        super.init()

        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initDetailsButton()

        // The !! requires every model bound here to carry an eventModel; a null one throws.
        val eventModel = model.eventModel!!
        descriptionView.text = eventModel.description
        // A missing or empty image uses FIT_CENTER so the placeholder is shown whole; a real image
        // uses CENTER_CROP to fill the frame.
        imageView.scaleType = if (eventModel.image.isNullOrEmpty()) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.CENTER_CROP
        }
        
        menuController.imageDownloader.downloadArtyGeekImage(imageView, 
                eventModel.image, placeholderId)
        
        detailsButton.setOnClickListener { 
            menuController.navigationController.goEventDetails(eventModel.id)
        }

        locationView.setOnClickListener {
            MapActivity.showLocation(context, eventModel.location)
        }

        imageView.setOnClickListener {
            // Full screen opens only when the feed model yields a first file name; with none, the
            // tap does nothing.
            feedModel.firstFileName()?.let {
                menuController.navigationController.goImageFullScreen(imageView, it)
            }
        }
    }

    protected abstract val placeholderId: Int
    abstract fun initDetailsButton()
}
