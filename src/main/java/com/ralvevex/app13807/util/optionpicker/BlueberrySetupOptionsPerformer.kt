/*
 * Styles option values in the Blueberry look by swapping and tinting drawables. Text values share
 * one normal background: it is tinted with the brand color and gets white text when selected, and
 * stays white with a grey text color otherwise. Color values first go through setWhiteColorIfNeed,
 * which handles "#ffffff" with one of three ready-made white drawables. Any other color tints a
 * layered drawable: a dedicated selected drawable, or the normal drawable, which is faded when
 * disabled. rootView is never used here, and brandColor only colors selected text values.
 */
package com.ralvevex.app13807.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app13807.util.getColorDisableWhiteDrawable
import com.ralvevex.app13807.util.getColorNormalDrawable
import com.ralvevex.app13807.util.getColorNormalWhiteDrawable
import com.ralvevex.app13807.util.getColorSelectedColorDrawable
import com.ralvevex.app13807.util.getColorSelectedWhiteDrawable
import com.ralvevex.app13807.util.getNormalDrawable
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

class BlueberrySetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int,
                                     rootView: View?) {
        val normalDrawable = getNormalDrawable(textView.context)

        when (pickerValueState) {
            // SELECTED is the only state that shows the brand color, and it puts white text on it;
            // DISABLE and UNSELECTED both keep a white background and differ only in text color
            // and clickability.
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalDrawable, brandColor, Color.WHITE,
                    true)

            PickerValueState.DISABLE -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE,
                    ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable), false)

            PickerValueState.UNSELECTED -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE,
                    ContextCompat.getColor(textView.context, R.color.text_blue_grey_2), true)
        }
    }

    /**
     * Tints the drawable before it is set as the background, so the view shows the tinted state
     * from the start.
     */
    private fun setupBlueberryTextOption(textView: TextView, drawable: Drawable, drawableColor: Int,
                                         textColor: Int, isClickable: Boolean) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(textColor)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String,
                                      brandColor: Int, rootView: View?) {
        // All five drawables are fetched on every call, though only one of them ends up on the
        // view.
        val colorNormalDrawable = getColorNormalDrawable(imageView.context)
        val colorNormalWhiteDrawable = getColorNormalWhiteDrawable(imageView.context)
        val colorDisableWhiteDrawable = getColorDisableWhiteDrawable(imageView.context)
        val colorSelectedWhiteDrawable = getColorSelectedWhiteDrawable(imageView.context)
        val colorSelectedColorDrawable = getColorSelectedColorDrawable(imageView.context)

        // brandColor and rootView are left out, so the base defaults 0 and null apply; this
        // override ignores both anyway.
        setWhiteColorIfNeed(imageView, colorSelectedWhiteDrawable, colorNormalWhiteDrawable,
                colorDisableWhiteDrawable, pickerValueState, color)
                .takeIf { it == false }?.let {
                    // Reached only when setWhiteColorIfNeed returned false: takeIf turns true into
                    // null and skips the block. Example: "#ff0000" while SELECTED tints
                    // colorSelectedColorDrawable red, while "#ffffff" while SELECTED was already
                    // given the selected white drawable.
                    when (pickerValueState) {
                        PickerValueState.SELECTED -> setupOptionColor(imageView, color, colorSelectedColorDrawable, true)
                        PickerValueState.DISABLE -> {
                            // An alpha of 20 is set before setupOptionColor installs the drawable,
                            // so disabled swatches are drawn faint and cannot be clicked.
                            colorNormalDrawable.alpha = ALPHA.toInt()
                            setupOptionColor(imageView, color, colorNormalDrawable, false)
                        }

                        PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, colorNormalDrawable, true)
                    }
                }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState, color: String, brandColor: Int,
                                     rootView: View?): Boolean {
        // Exact, case-sensitive string match: "#FFFFFF" or "white" goes to the tinted color path
        // instead.
        if (color == WHITE_COLOR) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
            }
            return true
        }
        return false
    }
}
