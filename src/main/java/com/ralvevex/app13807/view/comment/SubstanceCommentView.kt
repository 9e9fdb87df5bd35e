/*
 * Comment row that adds a three-dots menu offering edit and delete, reported as events on the
 * default EventBus rather than handled here.
 */
package com.ralvevex.app13807.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

    private val threeDotsMenuView by view<View>(R.id.menu_button)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // The listener is replaced on every setData, so the popup built on click always carries
        // the latest model; returning true from each item marks the click handled.
        threeDotsMenuView.setOnClickListener {
            val menu = PopupMenu(it.context, it)
            menu.menu.add(R.string.EDIT).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentEditEvent(model))
                return@setOnMenuItemClickListener true
            }
            menu.menu.add(R.string.DELETE).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentDeleteEvent(model))
                return@setOnMenuItemClickListener true
            }
            menu.show()
        }
    }

    /**
     * Visibility is controlled separately from setData, so the caller decides which comments show
     * the menu.
     */
    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.visibleIf(threeDotsVisible)
    }
}
