/*
 * Draws a divider drawable on top of every visible child of a RecyclerView. Each child gets a
 * horizontal line below it across the list's padded width and a vertical line along its right
 * edge.
 */
package com.ralvevex.app13807.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R

class GridDividerItemDecoration : RecyclerView.ItemDecoration {

    private val mDivider: Drawable

    constructor(context: Context) {
        mDivider = context.resources.getDrawable(R.drawable.simple_recycler_divider)
    }

    constructor(context: Context, drawableId: Int) {
        mDivider = context.resources.getDrawable(drawableId)
    }

    /**
     * onDrawOver runs after the children are drawn, so the lines paint over item content rather
     * than under it.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + mDivider.intrinsicHeight

            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)

            // dividerLeft works out to child.right, so the vertical line extends outward from the
            // right edge by the drawable's intrinsic width. For example, a right edge of 300 and a
            // width of 2 give 300 to 302.
            val dividerRight: Int = child.right + mDivider.intrinsicWidth
            val dividerLeft: Int = dividerRight - mDivider.intrinsicWidth
            val dividerTop: Int = child.top + params.topMargin
            val dividerBottom: Int = child.bottom + params.bottomMargin

            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            mDivider.draw(canvas)
        }
    }
}
