/*
 * Draws a single thumb drawable that slides across the width of this layout to show pager
 * progress, acting as a MagicIndicator navigator. The pager callbacks store the current page and
 * scroll fraction and call syncUi, which turns them into a start margin on the thumb. itemsCount
 * has to be set by the caller, and syncUi does nothing while it is zero.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import kotlin.math.min

class DrawablePagerNavigator(context: Context, thumb: Drawable) : FrameLayout(context), IPagerNavigator {
    private val imageView: ImageView
    var position = 0
    var itemsCount = 0
    private var positionOffset = 0f

    init {
        imageView = ImageView(context)
        imageView.layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
        imageView.setImageDrawable(thumb)
        addView(imageView)
    }

    override fun onAttachToMagicIndicator() {}

    override fun onDetachFromMagicIndicator() {}

    override fun notifyDataSetChanged() {
        syncUi()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        syncUi()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        positionOffset = 0f
        syncUi()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * The track is the layout width minus the thumb width, split into itemsCount - 1 equal steps
     * so the first page puts the thumb at the start and the last page at the end; for example, a
     * 300 px width, a 40 px thumb and 5 items give 65 px per step.
     */
    private fun tickWidth(): Float = (width - imageView.width).toFloat() / (itemsCount - 1).toFloat()

    fun syncUi() {
        if (itemsCount == 0) return

        // On the last page a positive offset is clamped to 0, so the thumb cannot slide past the
        // end of the track.
        if (position == itemsCount - 1) positionOffset = min(positionOffset, 0f)

        val tickWidth = tickWidth()
        // For example, page 1 scrolled 0.5 toward page 2 with 65 px steps gives 65 + 32.5,
        // truncated to 97 px.
        val xOffset =
            (position * tickWidth + positionOffset * tickWidth).toInt()

        val imageViewParams = imageView.layoutParams as LayoutParams
        // Assigning layoutParams again requests a new layout, which makes the changed margin take
        // effect.
        imageViewParams.marginStart = xOffset
        imageView.layoutParams = imageViewParams
    }
}
