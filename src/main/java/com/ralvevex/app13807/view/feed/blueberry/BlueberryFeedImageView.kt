/*
 * A Blueberry variant of the feed image card that only swaps in its own layout resource.
 * Everything else is inherited from BaseFeedImageView.
 */
package com.ralvevex.app13807.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedImageView

class BlueberryFeedImageView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedImageView(context, attrs, defStyleAttr) {

    @LayoutRes
    override fun getLayoutId() = R.layout.feed_image_blueberry_layout

}
