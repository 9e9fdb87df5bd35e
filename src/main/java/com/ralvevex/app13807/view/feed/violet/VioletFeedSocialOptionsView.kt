/*
 * Violet-style social options row: it fixes itself to full parent width and a 48dp height, and
 * supplies violet liked and unliked icons to BaseFeedSocialOptionsView.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.dp2px
import com.ralvevex.app13807.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    init {
        // Set once at construction with FrameLayout params; dp2px turns 48f into the pixel height
        // used for the row.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp2px(resources, 48f))
    }

    override val likedDrawable = R.drawable.ic_feed_liked_violet

    override val unlikedDrawable = R.drawable.ic_feed_unliked_violet

    override fun getLayoutId() = R.layout.feed_social_options_violet_layout

}
