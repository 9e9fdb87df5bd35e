/*
 * Shows a feed item with several attachments as a collage plus an expandable comment; init finds
 * the views, including ogiView, and bindModel fills them.
 */
package com.ralvevex.app13807.view.feed

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.view.ExpandableTextView
import com.ralvevex.app13807.view.collage.BaseCollageView

abstract class BaseFeedMultipleView : BaseFeedView {

    private lateinit var commentView: ExpandableTextView
    private lateinit var baseCollageView: BaseCollageView

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
    
    override fun init() {
        super.init()

        commentView = findViewById(R.id.comment)
        baseCollageView = findViewById(R.id.collage_view)
        ogiView = findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        commentView.text = model.description
        // The controller is handed over before the attachments, so the collage already holds it
        // when they arrive.
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments)

        commentView.restoreExpand()
    }
}
