/*
 * Comment adapter that inflates each row from the substance comment layout and wraps it in a
 * SubstanceCommentViewHolder that shares the menu controller. All list handling comes from
 * BaseCommentAdapter.
 */
package com.ralvevex.app13807.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.comment.SubstanceCommentViewHolder

class SubstanceCommentAdapter(menuController: MenuController) : BaseCommentAdapter(menuController) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceCommentViewHolder =
            SubstanceCommentViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_comment_substance, parent, false), menuController)
}
