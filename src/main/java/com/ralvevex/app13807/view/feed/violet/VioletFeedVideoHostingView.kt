/*
 * A violet variant of the feed video hosting view that changes nothing but the layout returned
 * from getLayoutId.
 */
package com.ralvevex.app13807.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.feed.BaseFeedVideoHostingView

class VioletFeedVideoHostingView : BaseFeedVideoHostingView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors end here, filling in null attrs and 0 defStyleAttr.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.feed_video_hosting_violet_layout
    }
}
