/*
 * Blueberry comment row whose own comments swipe open to show edit and delete buttons. Each button
 * posts an event on the default EventBus instead of calling a handler directly.
 */
package com.ralvevex.app13807.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.CommentEditEvent

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(
    override val containerView: View,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // Resets the recycled row's swipe layout before the new comment's swipe rules are applied.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).reset()
        // Swipe is allowed only for the user's own comment that is not being edited. For example,
        // `editingCommentId` 5 with `model.id` 5 disables swipe, while a null `editingCommentId`
        // on an own comment enables it.
        manageLayoutSwipeability((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
        // The left button posts an edit event and the right button a delete event, each carrying
        // this model for the subscribers.
        containerView.findViewById<ImageView>(R.id.leftButton).setOnClickListener { EventBus.getDefault().post(CommentEditEvent(model)) }
        containerView.findViewById<ImageView>(R.id.rightButton).setOnClickListener { EventBus.getDefault().post(CommentDeleteEvent(model)) }
    }

    /**
     * One flag controls both swipe directions.
     */
    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setRightSwipeEnabled(swipeable)
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setLeftSwipeEnabled(swipeable)
    }
}
