/*
 * Inflates view_step into a horizontal row and colours it from brandColor. The number sits on an
 * oval GradientDrawable outlined in that colour, and the divider starts out grey. setStepSelected
 * switches the circle fill, the text colour and the divider to the selected look. No call here
 * switches a step back.
 */
package com.ralvevex.app13807.view.questions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

/**
 * One numbered step of the feedback dialog: a circle with the question number and a line to the
 * next step. A selected step is filled with the brand colour.
 */
class StepView(context: Context, private val brandColor: Int) : LinearLayout(context) {

    private val stepNumberTv: TextView by view(R.id.step_number_tv)
    private val stepDivider: View by view(R.id.step_divider)

    /**
     * Kept as a field so that setStepSelected can refill the same drawable that is already the
     * number's background.
     */
    private val circle = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.TRANSPARENT)
        // setStroke takes pixels, so the ring is 2 px wide on any screen density.
        setStroke(STROKE_WIDTH, brandColor)
    }

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.view_step, this)
        stepNumberTv.background = circle
        stepNumberTv.setTextColor(brandColor)
        stepDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_color_background))
    }

    fun setStepNumber(number: Int) {
        stepNumberTv.text = number.toString()
    }

    fun setDividerVisibility(isVisible: Boolean) {
        stepDivider.visibleIf(isVisible)
    }

    fun setStepSelected() {
        circle.setColor(brandColor)
        // White text stays readable on the circle, which is now filled with the brand colour.
        stepNumberTv.setTextColor(Color.WHITE)
        stepDivider.setBackgroundColor(brandColor)
    }

    companion object {
        private const val STROKE_WIDTH = 2
    }
}
