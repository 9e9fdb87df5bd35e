/*
 * Violet-style unavailable-post view, built only from code with a Context; it sets full-width,
 * wrap-content LinearLayout params and returns its own layout resource.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.widget.LinearLayout

import com.ralvevex.app13807.view.feed.BaseFeedUnavailableView

class VioletFeedUnavailableView(context: Context) : BaseFeedUnavailableView(context)  {
    init {
        this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun getLayoutId() = com.ralvevex.app13807.R.layout.feed_unavailable_violet_layout
}
