/*
 * Sets outer and inner gaps for a grid of gridSize columns, choosing each side by the item's
 * column and row. Horizontal offsets depend on needLeftSpacing, which one call leaves for the
 * next, so an item's offsets can depend on which item was measured just before it.
 */
package com.ralvevex.app13807.recycler.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VioletProductListSpacesItemDecoration(private val sizeGridSpacingInside: Int,
                                            private val sizeGridSpacingTopBottom: Int,
                                            private val sizeGridSpacingRightLeft: Int,
                                            private val gridSize: Int) : RecyclerView.ItemDecoration() {
    private var needLeftSpacing: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // mainOffset is the column width once the inner gaps are removed, and additionalOffset is
        // what each column gives up. For example, width 1000, gap 20 and 3 columns give 960/3 =
        // 320 and 1000/3 = 333, so 13.
        val mainOffset = ((parent.width.toFloat() - (sizeGridSpacingInside.toFloat() * (gridSize - 1))) / gridSize)
                .toInt()
        val additionalOffset = (parent.width / gridSize) - mainOffset

        val lp = view.layoutParams as RecyclerView.LayoutParams
        val pos = lp.viewAdapterPosition

        // The first row gets the outer top gap and every other row gets the inner gap.
        if (pos < gridSize) {
            outRect.top = sizeGridSpacingTopBottom
        } else {
            outRect.top = sizeGridSpacingInside
        }

        if (pos % gridSize == 0) { // start item
            outRect.left = sizeGridSpacingRightLeft
            outRect.right = additionalOffset
            needLeftSpacing = true

        } else if ((pos + 1) % gridSize == 0) { // end item
            needLeftSpacing = false
            outRect.right = sizeGridSpacingRightLeft
            outRect.left = additionalOffset


        } else if (needLeftSpacing) {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside - additionalOffset
            if ((pos + 2) % gridSize == 0) {
                outRect.right = sizeGridSpacingInside - additionalOffset
            } else {
                outRect.right = sizeGridSpacingInside / 2
            }

        } else if ((pos + 2) % gridSize == 0) { // pre-last item
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside - additionalOffset

        } else {
            needLeftSpacing = false
            outRect.left = sizeGridSpacingInside / 2
            outRect.right = sizeGridSpacingInside / 2
        }

        val viewPosition = parent.getChildAdapterPosition(view)

        // Only the last two adapter positions get the outer bottom gap, whatever gridSize is;
        // every other item gets none.
        if (viewPosition == parent.adapter!!.itemCount - 1 || viewPosition == parent.adapter!!.itemCount - 2) {

            outRect.bottom = sizeGridSpacingTopBottom

        } else {

            outRect.bottom = 0

        }
    }
}
