/*
 * Styles option values in the Substance look mostly by recoloring the outline of rootView: the
 * brand color when selected and white otherwise. With a null rootView, only clickability, text
 * color and the image change. Text values get a dimmed text color when disabled and the secondary
 * Substance text color otherwise. Color values: "#ffffff" uses the normal white drawable both when
 * selected and unselected, so only the outline shows the selection. Other colors always use the
 * normal color drawable, faded when disabled.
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
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke

class SubstanceSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int,
                                     rootView: View?) {
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupSubstanceTextOption(rootView, textView, brandColor, true)

            PickerValueState.DISABLE -> {
                // Set before the helper, which changes text color only for clickable states, so
                // this dimmed color stays.
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable))
                setupSubstanceTextOption(rootView, textView, Color.WHITE, false)
            }

            PickerValueState.UNSELECTED -> setupSubstanceTextOption(rootView, textView, Color.WHITE, true)
        }
    }

    private fun setupSubstanceTextOption(rootView: View?, textView: TextView, color: Int, isClickable: Boolean) {
        // A null rootView skips the outline, leaving no visible sign of selection on text values.
        rootView?.colorizeBackgroundStroke(color)
        textView.isClickable = isClickable
        // Selected and unselected options set the enabled text color back after a disabled one.
        if (isClickable) textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_color_secondary_substance))
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String,
                                      brandColor: Int, rootView: View?) {
        val colorNormalDrawable = getColorNormalDrawable(imageView.context)
        val colorNormalWhiteDrawable = getColorNormalWhiteDrawable(imageView.context)
        val colorDisableWhiteDrawable = getColorDisableWhiteDrawable(imageView.context)

        // The normal white drawable is passed for both the selected and the normal slot; unlike
        // Blueberry, brandColor and rootView are passed through because this override colors the
        // outline.
        setWhiteColorIfNeed(imageView, colorNormalWhiteDrawable, colorNormalWhiteDrawable,
                colorDisableWhiteDrawable, pickerValueState, color, brandColor, rootView)
                .takeIf { it == false }?.let {
                    when (pickerValueState) {
                        PickerValueState.SELECTED -> {
                            rootView?.colorizeBackgroundStroke(brandColor)
                            setupOptionColor(imageView, color, colorNormalDrawable, true)
                        }

                        PickerValueState.DISABLE -> {
                            // Fades the drawable to alpha 20 of 255 before setupOptionColor
                            // installs it, and the disabled swatch is not clickable.
                            colorNormalDrawable.alpha = ALPHA.toInt()
                            rootView?.colorizeBackgroundStroke(Color.WHITE)
                            setupOptionColor(imageView, color, colorNormalDrawable, false)
                        }
                        PickerValueState.UNSELECTED -> {
                            rootView?.colorizeBackgroundStroke(Color.WHITE)
                            setupOptionColor(imageView, color, colorNormalDrawable, true)
                        }
                    }
                }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState, color: String, brandColor: Int,
                                     rootView: View?): Boolean {
        // Exact, case-sensitive match against "#ffffff"; any other spelling of white takes the
        // tinted path.
        if (color == WHITE_COLOR) {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    // A selected white value gets the same drawable as an unselected one and
                    // differs only by the brand-colored outline.
                    rootView?.colorizeBackgroundStroke(brandColor)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }

                PickerValueState.UNSELECTED -> {
                    rootView?.colorizeBackgroundStroke(Color.WHITE)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }
                PickerValueState.DISABLE -> {
                    rootView?.colorizeBackgroundStroke(Color.WHITE)
                    // Only the disabled state swaps in a different white drawable, and it also
                    // turns clicks off.
                    setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
                }
            }
            return true
        }
        return false
    }
}
