/*
 * Base holder for comment rows. It finds the comment view, gives it the image downloader and menu,
 * and passes it the model; theme subclasses then decide which edit or delete controls to show.
 */
package com.ralvevex.app13807.recycler.holder.comment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(
        private val root: View,
        protected val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    open fun bind(model: CommentModel, editingCommentId: Int?) {
        with(root.findViewById<BaseCommentView>(R.id.commentView)) {
            setImageDownloader(menuController.imageDownloader)
            setMenuView(menuController)
            // The downloader and menu are set on the view before its data.
            setData(model)
        }
    }

    /**
     * A comment with no owner counts as the user's own only if `loggedUserId` is also null.
     */
    protected fun isMyComment(model: CommentModel) = model.commentOwner?.id == menuController.loggedUserId
}
