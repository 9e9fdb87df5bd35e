/*
 * Shows a feed item that has only a text description, on top of the shared BaseFeedView behaviour.
 * Its init override looks up the expandable comment view after the base setup. bindModel lets the
 * base bind first, then sets the description and calls restoreExpand.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.view.ExpandableTextView

abstract class BaseFeedTextOnlyView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var commentView: ExpandableTextView

    override fun init() {
        super.init()
        // lateinit, so this lookup must happen before bindModel uses commentView.
        commentView = findViewById(R.id.comment)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        commentView.restoreExpand()
    }

}
