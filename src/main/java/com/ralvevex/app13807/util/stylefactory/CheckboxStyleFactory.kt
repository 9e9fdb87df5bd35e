/*
 * Builds checkbox button drawables that pair a brand-tinted checked image with a plain unchecked
 * image. The two functions differ only in the drawable resources they load. Each one loads both
 * images, tints the checked one, and then registers both in a StateListDrawable.
 */
package com.ralvevex.app13807.util.stylefactory

import android.content.Context
import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

fun roundCheckbox(context: Context, brandColor: Int): StateListDrawable {
    val normal = ContextCompat.getDrawable(context, R.drawable.ic_blueberry_check_normal)
    val checked = ContextCompat.getDrawable(context, R.drawable.ic_blueberry_check_checked)
    // The tint is skipped when the checked resource could not be loaded and getDrawable returned
    // null.
    checked?.apply {
        colorizeDrawable(checked, brandColor)
    }

    // A StateListDrawable uses the first entry whose state spec matches, so the checked state is
    // tested before the unchecked one.
    val states = StateListDrawable()
    states.addState(intArrayOf(android.R.attr.state_checked), checked)
    states.addState(intArrayOf(-android.R.attr.state_checked), normal)
    states.addState(intArrayOf(android.R.attr.state_enabled), normal)
    return states
}

fun rectangleCheckbox(context: Context, brandColor: Int): StateListDrawable {
    val normal = ContextCompat.getDrawable(context, R.drawable.ic_section_check_box)
    val checked = ContextCompat.getDrawable(context, R.drawable.ic_section_selected_check_box)
    checked?.apply {
        colorizeDrawable(checked, brandColor)
    }

    val states = StateListDrawable()
    states.addState(intArrayOf(android.R.attr.state_checked), checked)
    states.addState(intArrayOf(-android.R.attr.state_checked), normal)
    states.addState(intArrayOf(android.R.attr.state_enabled), normal)
    return states
}
