/*
 * Supplies the blueberry layout to BaseFeedVideoView through getLayoutId, its only override, so
 * every other behavior is inherited unchanged from the base class.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedVideoView

class BlueberryFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_video_blueberry_layout
}
