/*
 * Supplies the blueberry layout to BaseFeedSocialOptionsView, plus the two drawable ids that the
 * base class is given for the liked and unliked states.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedSocialOptionsView

class BlueberryFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    /**
     * Both ids are fixed resource constants, stored as plain initialized properties rather than
     * computed getters.
     */
    override val likedDrawable = R.drawable.ic_feed_liked
    override val unlikedDrawable = R.drawable.ic_feed_unliked

    override fun getLayoutId() = R.layout.feed_social_options_blueberry_layout
}
