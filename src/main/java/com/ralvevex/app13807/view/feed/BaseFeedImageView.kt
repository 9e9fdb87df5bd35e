/*
 * Shows a feed item with one photo and an expandable comment. The constructor looks up the ogi
 * view and wires the photo tap. bindModel then sets the comment, sizes the media container, loads
 * the first file into the photo and restores the comment's expand state. It also hands the
 * animated like view to the social options view.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.AnimatedLikeViewProvider
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.model.feed.firstFileName
import com.ralvevex.app13807.view.ExpandableTextView

abstract class BaseFeedImageView : BaseFeedView, AnimatedLikeViewProvider {

    private val commentView by view<ExpandableTextView>(R.id.comment)
    private val photoView by view<ImageView>(R.id.photo)
    private val mediaContainer by view<View>(R.id.media_container)
    override fun getAnimatedLikeView(): ImageView = findViewById(R.id.animated_like)
    
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        ogiView = findViewById(R.id.ogi_view)
        photoView.setOnClickListener { 
            // The file name is read when the photo is tapped, and the !! throws if the bound model
            // has no first file.
            menuController.navigationController.goImageFullScreen(photoView, feedModel.firstFileName()!!)
        }
    }
    
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        socialOptionsView?.setAnimatedLikeView(getAnimatedLikeView())
        
        commentView.text = model.description
        adjustMediaContainerHeight(mediaContainer, model)
        menuController.imageDownloader.downloadArtyGeekImage(photoView, 
                model.firstFileName(), R.drawable.image_placeholder)

        commentView.restoreExpand()
    }
}
