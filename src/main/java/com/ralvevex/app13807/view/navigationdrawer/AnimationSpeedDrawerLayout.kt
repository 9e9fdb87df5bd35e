/*
 * During construction, swaps the scroller inside both of DrawerLayout's drag helpers, using
 * reflection on private fields of DrawerLayout and ViewDragHelper. From then on, every settle of
 * the left or right drawer goes through DurationScroller. That scroller reads animationDuration on
 * each startScroll, so setAnimationDuration and resetAnimationDuration take effect on the next
 * open or close without rebuilding anything. The layout-params overrides make every child carry
 * this class's LayoutParams.
 */
package com.ralvevex.app13807.view.navigationdrawer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.OverScroller

import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout whose drawers open and close in a set time. DrawerLayout settles a drawer through
 * the OverScroller of its ViewDragHelpers, with a duration worked out from the distance and the
 * fling speed; here each helper gets a scroller that uses the duration set by
 * [setAnimationDuration] instead, until [resetAnimationDuration] gives the computed one back.
 */
class AnimationSpeedDrawerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    /**
     * In milliseconds; null keeps the duration DrawerLayout computes.
     */
    private var animationDuration: Int? = null

    init {
        // The field names are looked up at run time. If the DrawerLayout or ViewDragHelper in use
        // has no such field, getDeclaredField throws NoSuchFieldException and the view cannot be
        // built.
        val scrollerField = ViewDragHelper::class.java.getDeclaredField("mScroller")
        // These fields are private, so access checks have to be switched off before get and set.
        scrollerField.isAccessible = true
        for (draggerName in arrayOf("mLeftDragger", "mRightDragger")) {
            val draggerField = DrawerLayout::class.java.getDeclaredField(draggerName)
            draggerField.isAccessible = true
            // DrawerLayout's constructor has already created both helpers, so each one is read
            // from this instance and given a fresh scroller in place of its own.
            scrollerField.set(draggerField.get(this), DurationScroller(context))
        }
    }

    fun setAnimationDuration(duration: Int) {
        // Applies only to scrolls started after the call; a settle already running keeps its
        // duration. For example, 300 makes every later open and close take 300 ms.
        animationDuration = duration
    }

    fun resetAnimationDuration() {
        animationDuration = null
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams =
            LayoutParams(context, attrs)

    /**
     * Each branch smart-casts params, so a different constructor is picked. DrawerLayout params
     * keep their gravity, margin params keep their margins, and any other params keep only width
     * and height.
     */
    override fun generateLayoutParams(params: ViewGroup.LayoutParams): ViewGroup.LayoutParams = when (params) {
        is DrawerLayout.LayoutParams -> LayoutParams(params)
        is MarginLayoutParams -> LayoutParams(params)
        else -> LayoutParams(params)
    }

    /**
     * The layout params of this layout's children, so callers can cast a child's params to them.
     */
    class LayoutParams : DrawerLayout.LayoutParams {
        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: DrawerLayout.LayoutParams) : super(source)
        constructor(source: MarginLayoutParams) : super(source)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    open class SimpleDrawerListener : DrawerLayout.SimpleDrawerListener()

    /**
     * Uses the same easing curve as ViewDragHelper's own scroller, so only the duration changes,
     * not the shape of the motion.
     */
    private inner class DurationScroller(context: Context) : OverScroller(context, SETTLE_INTERPOLATOR) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // For example, a computed duration of 256 with animationDuration set to 500 starts a
            // 500 ms scroll.
            super.startScroll(startX, startY, dx, dy, animationDuration ?: duration)
        }
    }

    companion object {
        /**
         * The quintic ease-out that ViewDragHelper settles with.
         */
        private val SETTLE_INTERPOLATOR = Interpolator { input ->
            val t = input - 1.0f
            // (t - 1)^5 + 1 runs from 0 at input 0 to 1 at input 1 and is steep at first. Input
            // 0.5 already gives 0.96875.
            t * t * t * t * t + 1.0f
        }
    }
}
