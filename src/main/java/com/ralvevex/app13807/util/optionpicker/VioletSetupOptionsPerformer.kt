/*
 * Styles option-picker entries for the violet theme. Text options get a background drawable, black
 * text, clickability and a strikethrough flag according to their PickerValueState. Color swatches
 * get one of several circle drawables. setupColorValueState first offers the color to
 * setWhiteColorIfNeed, which handles exactly "#ffffff" with white-specific drawables and returns
 * true. Only when it returns false does the generic per-state swatch path run. brandColor and
 * rootView are accepted but not read here.
 */
package com.ralvevex.app13807.util.optionpicker

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app13807.util.getColorNormalDrawable
import com.ralvevex.app13807.util.getColorNormalWhiteDrawable
import com.ralvevex.app13807.util.getColorDisableWhiteDrawable
import com.ralvevex.app13807.util.getColorSelectedWhiteDrawable
import com.ralvevex.app13807.util.getColorSelectedColorDrawable
import com.ralvevex.app13807.util.getNormalDrawable
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

class VioletSetupOptionsPerformer(): BaseSetupOptionsPerformer() {

    /**
     * Selected options keep the drawable untinted, because the white color passed is ignored when
     * isSelected is true. Unselected options are tinted with the violet background color and stay
     * clickable. Disabled options get the same tint, become non-clickable and are struck through.
     */
    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        val context = textView.context
        val normalDrawable = getNormalDrawable(context)
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE, true, true)
            PickerValueState.DISABLE -> setupDisableTextOption(textView, normalDrawable, ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), false)
            PickerValueState.UNSELECTED -> setupBlueberryTextOption(textView, normalDrawable, ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), true, false)
        }
    }

    /**
     * The caller decides clickability and passes false for DISABLE.
     */
    private fun setupDisableTextOption(textView: TextView, drawable: Drawable, drawableColor: Int, isClickable: Boolean) {
        // отключенное состояние: фон закрашиваем цветом drawableColor, текст перечёркиваем
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * drawableColor is applied only when isSelected is false, so it has no effect for selected
     * options. Clearing the bit with and inv() removes a strikethrough left by
     * setupDisableTextOption when the same view leaves the DISABLE state. For example, flags 0x10
     * (STRIKE_THRU) become 0, while other bits are kept.
     */
    private fun setupBlueberryTextOption(textView: TextView, drawable: Drawable, drawableColor: Int, isClickable: Boolean, isSelected: Boolean) {
        if (!isSelected) {
            drawable.colorizeDrawable(drawableColor)
        }
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String, brandColor: Int, rootView: View?) {
        val context = imageView.context
        val colorNormalDrawable = getColorNormalDrawable(context)
        val colorNormalWhiteDrawable = getColorNormalWhiteDrawable(context)
        val colorDisableWhiteDrawable = getColorDisableWhiteDrawable(context)
        val colorSelectedWhiteDrawable = getColorSelectedWhiteDrawable(context)
        val colorSelectedColorDrawable = getColorSelectedColorDrawable(context)

        // A true result means the white swatch has already been styled, so the state switch below
        // is skipped.
        if (!setWhiteColorIfNeed(imageView, colorSelectedWhiteDrawable, colorNormalWhiteDrawable, colorDisableWhiteDrawable, pickerValueState, color)) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> setupOptionColor(imageView, color, colorSelectedColorDrawable, true)
                PickerValueState.DISABLE -> {
                    // An alpha of 20 out of 255 makes the disabled circle nearly transparent. It
                    // is the only state that passes false as the last argument.
                    colorNormalDrawable.alpha = 20
                    setupOptionColor(imageView, color, colorNormalDrawable, false)
                }
                PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, colorNormalDrawable, true)
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable, normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable, pickerValueState: PickerValueState, color: String, brandColor: Int, rootView: View?): Boolean {

        // This is an exact string comparison, so "#FFFFFF" or "#fff" fall through, return false
        // and get the generic colored drawables.
        if (color == "#ffffff") {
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
