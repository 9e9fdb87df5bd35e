/*
 * Violet-style image feed view that keeps every BaseFeedImageView behaviour and only supplies its
 * own layout resource through getLayoutId.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedImageView

class VioletFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_image_violet_layout
}
