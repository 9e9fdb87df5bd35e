/*
 * Feed item that shows a hosted video as the first attachment's thumbnail above the description
 * text, and opens that attachment full screen on tap.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.FullscreenWebViewActivity
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.ExpandableTextView

abstract class BaseFeedVideoHostingView : BaseFeedView {

    private val imageView by view<ImageView>(R.id.imageView)
    private val text by view<ExpandableTextView>(R.id.text)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun bindModel(model: FeedModel) {
        // Calling super first stores the model and the menu controller that initWebView relies on.
        super.bindModel(model)

        initWebView(model)
    }

    private fun initWebView(model: FeedModel) {
        val attachment = model.attachments?.firstOrNull()

        menuController.imageDownloader.downloadArtyGeekImage(imageView, attachment?.thumbnail, R.drawable.image_placeholder)
        text.text = model.description

        // Each bind replaces the listener, and a tap does nothing unless there is an attachment
        // with a non-null url.
        setOnClickListener {
            attachment?.let { current ->
                current.url?.let {
                    FullscreenWebViewActivity.startMe(rootView.context, current)
                }
            }
        }
    }
}
