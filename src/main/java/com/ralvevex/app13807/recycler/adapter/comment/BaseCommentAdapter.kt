/*
 * Keeps an ordered list of comment models for a RecyclerView and binds each one to a holder
 * together with the id of the comment being edited, if any. Subclasses only create the holders;
 * replacing, prepending, appending, editing and removing rows all go through this class, which
 * notifies the adapter after each change. The editing id is a single value shared by all rows, so
 * changing it rebinds every row.
 */
package com.ralvevex.app13807.recycler.adapter.comment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection

abstract class BaseCommentAdapter(protected val menuController: MenuController) : RecyclerView.Adapter<BaseCommentViewHolder>() {
    private var editingCommentId: Int? = null

    protected val items = mutableListOf<CommentModel>()

    val isEmpty: Boolean
        get() = items.isEmpty()

    /**
     * Gives 0 for an empty list, otherwise the id of the last row, such as 57 when the rows have
     * ids 12 and 57.
     */
    val lastCommentId: Int
        get() = if (items.isEmptyOrNullCollection()) 0 else items.last().id

    fun updateList(comments: List<CommentModel>) {
        items.clear()
        items.addAll(comments)
        notifyDataSetChanged()
    }

    fun addFirst(comment: CommentModel) {
        items.add(0, comment)
        notifyItemInserted(0)
    }

    fun addLast(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    // Returns null when no comment has the given id
    fun edit(commentId: Int, newText: String): Unit? =
        items.firstOrNull { it.id == commentId }?.let {
            it.text = newText
            // Clearing the editing id also rebinds every row, which is what makes the new text
            // appear.
            updateEditingComment(null)
        }

    // Returns null when the comment is not in the list
    fun delete(comment: CommentModel): Unit? =
        items.indexOf(comment).takeIf { it != -1 }?.let { index ->
            items.removeAt(index)
            notifyDataSetChanged()
        }

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount() = items.size
}
