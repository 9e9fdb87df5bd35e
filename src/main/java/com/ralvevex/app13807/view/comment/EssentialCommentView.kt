/*
 * Comment row that only picks its layout, comment_layout_blueberry, and inherits all binding from
 * BaseCommentView.
 */
package com.ralvevex.app13807.view.comment

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R

class EssentialCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttr)
