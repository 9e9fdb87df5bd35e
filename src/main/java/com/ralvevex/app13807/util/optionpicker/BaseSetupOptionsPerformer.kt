/*
 * Abstract base for styling product option values: subclasses decide how text and color values
 * look in each PickerValueState, and two protected helpers apply a color value to an ImageView.
 * setupOptionColor fills and outlines one layer of a layered drawable, while setupWhiteColor just
 * installs a prepared white drawable; both also set whether the view is clickable. The subclasses'
 * color paths call setWhiteColorIfNeed first and use setupOptionColor only when it returns false.
 */
package com.ralvevex.app13807.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app13807.util.parseColor

abstract class BaseSetupOptionsPerformer {

    abstract fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int,
                                     rootView: View? = null)

    abstract fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String,
                                      brandColor: Int = 0, rootView: View? = null)

    /**
     * Precondition: drawable must be a LayerDrawable with a GradientDrawable layer whose id is
     * selected_background, or a cast throws. The fill and the black outline are set on the
     * drawable that was passed in.
     */
    protected fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
        val background = (drawable as LayerDrawable)
                .findDrawableByLayerId(R.id.selected_background) as GradientDrawable
        background.setColor(parseColor(color))
        background.setStroke(STROKE_WIDTH, Color.BLACK)
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    protected fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    /**
     * Contract: returns true when the color was white and the view is already styled, and false
     * when the caller must style it.
     */
    abstract fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState, color: String, brandColor: Int = 0,
                                     rootView: View? = null): Boolean
    companion object {
        const val WHITE_COLOR = "#ffffff"
        /**
         * Evaluates to 20f; callers use ALPHA.toInt() = 20 as a Drawable alpha on the 0–255 scale,
         * about 8% opacity.
         */
        const val ALPHA = 0.2f * 100

        /**
         * Outline width in pixels for setStroke.
         */
        protected const val STROKE_WIDTH = 2
    }
}
