/*
 * Violet comment row whose root is the comment view itself, so the three-dots flag is set on it
 * directly.
 */
package com.ralvevex.app13807.recycler.holder.comment

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.view.comment.VioletCommentView

import kotlinx.android.extensions.LayoutContainer

class VioletCommentViewHolder(
    override val containerView: VioletCommentView,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // Hidden for comments by others and for the comment whose id equals `editingCommentId`.
        containerView.setThreeDotsVisible((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
    }
}
