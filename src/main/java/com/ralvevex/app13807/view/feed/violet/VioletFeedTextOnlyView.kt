/*
 * Violet-style text-only feed view that inherits everything from BaseFeedTextOnlyView and only
 * names its layout resource through getLayoutId.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.view.feed.BaseFeedTextOnlyView

class VioletFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedTextOnlyView(context, attrs, defStyleAttr) {
    override fun getLayoutId() = com.ralvevex.app13807.R.layout.feed_text_only_violet_layout
}
