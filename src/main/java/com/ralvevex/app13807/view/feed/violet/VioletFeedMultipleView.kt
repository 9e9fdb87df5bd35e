/*
 * Violet-style multiple-content feed view; all behaviour is inherited from BaseFeedMultipleView,
 * and only the layout resource returned by getLayoutId changes.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedMultipleView

class VioletFeedMultipleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedMultipleView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_multiple_violet_layout
}
