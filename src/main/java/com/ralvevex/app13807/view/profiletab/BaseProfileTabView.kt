/*
 * An abstract tab card with a title and a counter; subclasses supply the layout and decide how the
 * selected, default, icon and gradient looks are applied. The constructor inflates that layout
 * into this view and binds the tab, title and count ids, so every subclass layout must contain all
 * three.
 */
package com.ralvevex.app13807.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView : FrameLayout {

    companion object {
        /**
         * This value is in milliseconds, since it is compared with MotionEvent event times.
         */
        private const val MAX_CLICK_DURATION = 5000
    }

    abstract fun setDefault()

    abstract fun setSelected()

    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    abstract fun getLayoutId(): Int

    abstract fun setIcon(iconId: Int)

    protected var root: CardView
    protected var titleView: TextView
    protected var counterView: TextView
    var brandColor: Int = 0

    private var startClickTime: Long = 0

    val counter: Int
        get() {
            // This parses the shown text, so a count that is not an integer, such as "" or "1k",
            // throws NumberFormatException.
            return Integer.valueOf(counterView.text.toString())
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // getLayoutId is called from the base constructor, before subclass initializers run, so
        // overrides must not rely on subclass fields.
        inflate(context, getLayoutId(), this)

        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    /**
     * The down time is recorded and, when the view is not clickable, the up event decides whether
     * to click, while the base handler still receives every event.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> startClickTime = event.eventTime
            MotionEvent.ACTION_UP -> {
                val clickTime: Long = event.eventTime
                if (!isClickable) handleClickEvent(clickTime)
            }
        }

        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(endClickTime: Long) {
        // With a down at 1000 and an up at 1300 the duration is 300, which is under 5000, so a
        // click is performed.
        val clickDuration = endClickTime - startClickTime
        if (clickDuration < MAX_CLICK_DURATION) {
            performClick()
        }
    }
}
