/*
 * Comment adapter that builds each row in code as a VioletCommentView instead of inflating a
 * layout, then wraps it in a VioletCommentViewHolder that shares the menu controller; list
 * handling comes from BaseCommentAdapter.
 */
package com.ralvevex.app13807.recycler.adapter.comment

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app13807.recycler.holder.comment.VioletCommentViewHolder
import com.ralvevex.app13807.view.comment.VioletCommentView

class VioletCommentAdapter(menuController: MenuController): BaseCommentAdapter(menuController) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCommentViewHolder {
        val view = VioletCommentView(parent.context).apply {
            id = R.id.commentView
            // A view made in code gets no layout params from inflation, so full width and content
            // height are set here.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return VioletCommentViewHolder(view, menuController)
    }
}
