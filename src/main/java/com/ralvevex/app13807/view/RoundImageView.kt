package com.ralvevex.app13807.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView whose drawing is clipped to a rounded rectangle with a fixed 4-pixel corner radius.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyle: Int = 0
) : ImageView(context, attrs, defStyle) {

    private val radius = 4.0f
    private var path = Path()
    /**
     * Lazy; its bounds are refreshed to the current size on every draw.
     */
    private val rect by lazy { RectF(0f, 0f, this.width.toFloat(), this.height.toFloat()) }

    override fun onDraw(canvas: Canvas) {
        // clip to rounded corners before the image is drawn
        rect.set(0f, 0f, this.width.toFloat(), this.height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
