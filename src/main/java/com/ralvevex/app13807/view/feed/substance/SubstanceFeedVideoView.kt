/*
 * Video post in the substance style, which only swaps the base view's layout for the substance
 * one.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedVideoView

class SubstanceFeedVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedVideoView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.feed_video_substance_layout
    }
}
