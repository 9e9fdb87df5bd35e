package com.ralvevex.app13807.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * A time bar with no padding and no extra touch height: it is exactly as tall as its scrubber, so
 * it can lie flush on the bottom edge of the video.
 */
class NoPaddingDefaultTimeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : DefaultTimeBar(context, attrs, defStyleAttr) {

    private var scrubber: Drawable? = null

    init {
        setPadding(0, 0, 0, 0)
    }

    override fun setScrubberDrawable(drawable: Drawable) {
        scrubber = drawable
        super.setScrubberDrawable(drawable)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a scrubber drawable the default measure applies.
        val scrubberHeight = scrubber?.intrinsicHeight ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                View.resolveSize(scrubberHeight, heightMeasureSpec))
    }
}
