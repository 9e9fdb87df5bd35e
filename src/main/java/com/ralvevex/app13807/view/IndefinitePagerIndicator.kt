/*
 * Draws a row of dots as a page indicator for either a ViewPager or a RecyclerView; each attach
 * method detaches the other source. Page callbacks, or onScrolledRecyclerStateChanged for the
 * list, update selectedItemPosition (mirrored in RTL layouts) and call invalidate. onDraw then
 * draws one dot per adapter item and slides the row so the selected dot stays inside the width
 * that dotCount sets.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.dp2px

class IndefinitePagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyle: Int = 0) : View(context, attrs,
        defStyle), ViewPager.OnPageChangeListener {

    private var dotCount = DEFAULT_DOT_COUNT
    @Suppress("UNUSED")
    private var fadingDotCount = DEFAULT_FADING_DOT_COUNT
    private var dotRadiusPx = 0
    private var dotSeparationDistancePx = 0
    private var supportRtl = false

    private var dotColor = 0

    private var selectedDotColor  = 0

    private var recyclerView : androidx.recyclerview.widget.RecyclerView? = null
    private var viewPager: androidx.viewpager.widget.ViewPager? = null

    private val selectedPaint = Paint()
    private val unselectedPaint = Paint()

    @Suppress("UNUSED")
    private var offsetPercent = 0f
    /**
     * Scroll-time position. onDraw never reads it; it only feeds selectedItemPosition in
     * onScrolledRecyclerStateChanged.
     */
    private var intermediateSelectedItemPosition = 0

    private var selectedItemPosition = 0

    /**
     * Last position passed to onScrolledRecyclerStateChanged, so the selection changes only when
     * that position changes.
     */
    private var previousSelectedPosition = 0

    init {
        dotRadiusPx = dp2px(resources, DEFAULT_DOT_RADIUS_DP)
        dotSeparationDistancePx = dp2px(resources, DEFAULT_DOT_SEPARATION_DISTANCE_DP)
        supportRtl = true

        dotColor = ContextCompat.getColor(context, R.color.text_feed_blue_grey)
        selectedDotColor = ContextCompat.getColor(context, R.color.pager_selected_indicator_default)

        attrs?.let {
            val dotAttrs = context.theme.obtainStyledAttributes(it, R.styleable.IndefinitePagerIndicator, 0, 0)

            dotCount = dotAttrs.getInteger(R.styleable.IndefinitePagerIndicator_ipi_dotCount, DEFAULT_DOT_COUNT)
            fadingDotCount = dotAttrs.getInt(R.styleable.IndefinitePagerIndicator_ipi_fadingDotCount, DEFAULT_FADING_DOT_COUNT);
            dotRadiusPx = dotAttrs.getDimensionPixelSize(R.styleable.IndefinitePagerIndicator_ipi_dotRadius, dotRadiusPx)
            dotColor = dotAttrs.getColor(R.styleable.IndefinitePagerIndicator_ipi_dotColor, dotColor)
            selectedDotColor = dotAttrs.getColor(R.styleable.IndefinitePagerIndicator_ipi_selectedDotColor, selectedDotColor)
            dotSeparationDistancePx = dotAttrs.getDimensionPixelSize(R.styleable.IndefinitePagerIndicator_ipi_dotSeparationDistance, dotSeparationDistancePx)
            // When attributes are present, RTL mirroring defaults to false and overrides the true
            // set above.
            supportRtl = dotAttrs.getBoolean(R.styleable.IndefinitePagerIndicator_ipi_supportRtl, false)
        }

        selectedPaint.style = Paint.Style.FILL
        selectedPaint.color = selectedDotColor

        unselectedPaint.style = Paint.Style.FILL
        unselectedPaint.color = dotColor
    }

    /**
     * Dots are drawn from the left edge, each step being one diameter plus the separation; the
     * highlight follows selectedItemPosition. With more items than dotCount, the row is shifted so
     * the selected dot is the last one that the width holds.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The shift counts how many steps the selection lies past the last visible slot. Example:
        // radius 6 px and separation 14 px give a step of 26; with dotCount 4 and selected 5, the
        // shift is 5-4+1 = 2. left then starts at 6-52 = -46, and dot 5 lands at 84, whose right
        // edge meets the 90 px width.
        var left = dotRadiusPx.toFloat() - maxOf(0, selectedItemPosition - dotCount + 1) * (dotRadiusPx * 2 + dotSeparationDistancePx)
        for (i in 0 until getPagerItemCount()) {
            if (i == selectedItemPosition) {
                canvas.drawCircle(left, dotYCoordinate.toFloat(),
                        dotRadiusPx.toFloat(), selectedPaint)
            } else {
                canvas.drawCircle(left, dotYCoordinate.toFloat(),
                        dotRadiusPx.toFloat(), unselectedPaint)
            }
            left += (dotRadiusPx * 2 + dotSeparationDistancePx)
        }
    }

    /**
     * Zeroing previousSelectedPosition too means the next recycler callback with any nonzero
     * position updates the selection.
     */
    fun resetState() {
        selectedItemPosition = 0
        intermediateSelectedItemPosition = 0
        previousSelectedPosition = 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs are ignored: the height is one diameter, and the width fits exactly dotCount
        // dots.
        setMeasuredDimension(calculatedWidth, dotRadiusPx * 2)
    }

    private val dotYCoordinate: Int
        get() = dotRadiusPx

    private val calculatedWidth: Int
        get() = (dotCount-1) * (dotRadiusPx * 2 + dotSeparationDistancePx) + dotRadiusPx * 2

    fun attachToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView?) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = null
        this.recyclerView = recyclerView
    }

    fun attachToViewPager(viewPager: androidx.viewpager.widget.ViewPager?) {
        recyclerView = null
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        // A null pager throws here, after the old pager has already been detached. The current
        // item seeds the selection so the first draw matches the pager.
        viewPager!!.addOnPageChangeListener(this)

        selectedItemPosition = viewPager.currentItem
    }

    private fun getPagerItemCount(): Int {
        recyclerView?.let {
            // A RecyclerView takes precedence, and whichever source is attached must already have
            // an adapter. With neither attached the count is 0 and nothing is drawn.
            return it.adapter!!.itemCount
        } ?: viewPager?.let {
            return it.adapter!!.count
        }
        return 0
    }

    private val isRtl : Boolean
        get() {
            return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
        }

    private fun getRTLPosition(position: Int): Int {
        // Mirrors an index: with 5 items, position 1 maps to 3 and 0 maps to 4.
        return getPagerItemCount() - position - 1
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (supportRtl && isRtl) {
            intermediateSelectedItemPosition = getRTLPosition(position)
            offsetPercent = positionOffset * 1
        } else {
            intermediateSelectedItemPosition = position
            offsetPercent = positionOffset * -1
        }
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // The old selection is saved as the intermediate value before the new, possibly mirrored,
        // position replaces it.
        intermediateSelectedItemPosition = selectedItemPosition
        selectedItemPosition = if (supportRtl && isRtl) getRTLPosition(position) else position
        invalidate()
    }

    fun onScrolledRecyclerStateChanged(position: Int) {

        val holderListener: (View) -> Unit = {
            val index = recyclerView!!.findContainingViewHolder(it)?.adapterPosition ?: throw NullPointerException()
            intermediateSelectedItemPosition = if (isRtl) getRTLPosition(index) else index
        }

        val offsetListener: (Int) -> Unit = {
            intermediateSelectedItemPosition = if (supportRtl && isRtl) getRTLPosition(it) else it
        }

        val layoutManager = recyclerView?.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        offsetListener.invoke(position)

        // Repeated calls with the same position only redraw. For example, 2 followed by 2 keeps
        // the selection, while a later 3 moves it.
        if (previousSelectedPosition != position) {
            selectedItemPosition = intermediateSelectedItemPosition
            previousSelectedPosition = position
        }

        invalidate()
    }

    companion object {
        private const val DEFAULT_DOT_COUNT = 4
        private const val DEFAULT_DOT_RADIUS_DP = 3f
        private const val DEFAULT_DOT_SEPARATION_DISTANCE_DP = 7f
        private const val DEFAULT_FADING_DOT_COUNT = 1
    }
}
