/*
 * Image post in the substance style, which only swaps the base view's layout for the substance
 * one.
 */
package com.ralvevex.app13807.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedImageView

class SubstanceFeedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedImageView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_image_substance_layout
}
