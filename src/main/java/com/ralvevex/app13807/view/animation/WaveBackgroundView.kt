/*
 * Draws a filled shape whose trailing edge bends in a cubic curve. The curve straightens as offset
 * nears 1. Each offset change triggers a redraw. onDraw turns offset into a bend strength through
 * cutoffFunction, then picks coefficients by bendDirection.
 */
package com.ralvevex.app13807.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.ralvevex.app13807.util.extension.android.isRtl

class WaveBackgroundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Values below ALPHA_FUNCTION_THRESHOLD give the fully bent edge.
     */
    var offset = 0f
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xff00ffff.toInt()
    }

    var bendDirection = BendDirection.END

    /**
     * Recolors the wave fill rather than the View background.
     */
    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val width: Float = width.toFloat()
        val height: Float = height.toFloat()
        // Mirrors the canvas about its centre when isRtl() reports right-to-left, so the wave sits
        // on the opposite side.
        if (isRtl()) canvas.scale(-1f, 1f, width / 2, height / 2)

        // At offset 0.95, cutoff is 0.5 and alpha is 0.5, which halves the bend. At offset 1,
        // alpha is 0 and the edge is a straight line at width.
        val alpha = 1 - cutoffFunction(offset)

        val coefficients = if (bendDirection == BendDirection.END) RIGHT_BENT_COEFFICIENTS
        else LEFT_BENT_COEFFICIENTS

        path.reset()
        path.moveTo(0f, 0f)
        // Each coefficient is a fraction of width pulled in from the right. With END, width 100
        // and alpha 1, the bottom point lands at x 67.
        path.lineTo(width - coefficients[0] * width * alpha, 0f) // shift
        path.cubicTo(
                width - coefficients[1] * width * alpha,
                height / 3,
                width - coefficients[2] * width * alpha,
                height / 3 * 2,
                width - coefficients[3] * width * alpha, // shift
                height
        )
        path.lineTo(0f, height)
        canvas.drawPath(path, paint)
    }
}
