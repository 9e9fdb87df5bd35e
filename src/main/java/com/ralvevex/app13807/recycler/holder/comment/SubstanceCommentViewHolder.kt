/*
 * Substance comment row that shows the three-dots control only where the user may act on the
 * comment.
 */
package com.ralvevex.app13807.recycler.holder.comment

import android.view.View

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(
    override val containerView: View,
    menuController: MenuController
) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {

    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // Visible only for the user's own comment when it is not being edited. For example,
        // `editingCommentId` 7 with `model.id` 3 on an own comment shows the dots.
        containerView.findViewById<SubstanceCommentView>(R.id.commentView).setThreeDotsVisible((editingCommentId == null || model.id != editingCommentId) && isMyComment(model))
    }
}
