/*
 * Loads the circular background drawables for the picker's normal and selected states, plus
 * separate variants for a white background. Each call does a new lookup through ContextCompat, and
 * the !! throws NullPointerException if the lookup returns null.
 */
package com.ralvevex.app13807.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R

fun getNormalDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_circular_normal)!!
fun getColorNormalDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal)!!
fun getColorSelectedColorDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected)!!

/**
 * The white-background set adds a disabled state that has no counterpart among the three drawables
 * above.
 */
fun getColorNormalWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_normal_for_white)!!
fun getColorDisableWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_disable_for_white)!!
fun getColorSelectedWhiteDrawable(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.background_color_circular_selected_for_white)!!
