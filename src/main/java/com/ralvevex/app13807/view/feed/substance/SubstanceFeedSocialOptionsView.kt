/*
 * Social options bar in the substance style. It supplies its layout and the drawables for the
 * liked and unliked states.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedSocialOptionsView

class SubstanceFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override val likedDrawable = R.drawable.ic_feed_liked

    override val unlikedDrawable = R.drawable.ic_feed_unliked

    override fun getLayoutId() = R.layout.feed_social_options_substance_layout
}
