/*
 * Snap helper for linear lists that brings an item's start edge, not its centre, to the start of
 * the list. After a fling or scroll, findSnapView picks the target item and
 * calculateDistanceToFinalSnap gives how far to scroll. Both use an OrientationHelper for
 * whichever axis the layout manager scrolls along.
 */
package com.ralvevex.app13807.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the start edge of an item to the start of a LinearLayoutManager list instead of its
 * centre.
 */
class GravityStartSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // Index 0 holds the horizontal distance and index 1 the vertical one; the axis the list
        // does not scroll along stays 0. Example: with start padding 16 and the target's start at
        // 216, the list scrolls 200 forward.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, OrientationHelper.createHorizontalHelper(layoutManager))
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, OrientationHelper.createVerticalHelper(layoutManager))
        }
        return out
    }

    /**
     * The first visible item while at least half of it shows, else the next one; nothing once
     * the last item is fully shown, so the end of the list stays in view.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // The cast throws ClassCastException for any layout manager that is not a
        // LinearLayoutManager.
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
        if (firstPosition == RecyclerView.NO_POSITION
                || linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
            return null
        }
        val helper = orientationHelper(layoutManager)
        val firstView = layoutManager.findViewByPosition(firstPosition)
        // Example with no padding and 200-pixel items: a first item ending at 120 is more than
        // half visible and becomes the target, while one ending at 80 gives way to the next item.
        return if (helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2) {
            firstView
        } else {
            layoutManager.findViewByPosition(firstPosition + 1)
        }
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int =
            helper.getDecoratedStart(targetView) - helper.startAfterPadding

    private fun orientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
            if (layoutManager.canScrollHorizontally()) {
                OrientationHelper.createHorizontalHelper(layoutManager)
            } else {
                OrientationHelper.createVerticalHelper(layoutManager)
            }
}
