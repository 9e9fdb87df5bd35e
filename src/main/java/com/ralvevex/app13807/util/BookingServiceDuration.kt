/*
 * Formats a duration in minutes as display text; 45 becomes "45 " followed by the MIN string.
 */
package com.ralvevex.app13807.util

import android.content.Context
import com.ralvevex.app13807.R

/**
 * Duration in minutes as display text, e.g. "30 Min".
 */
fun getBookingServiceDuration(context: Context, duration: Int): String = "$duration ${context.getString(R.string.MIN)}"

/**
 * Both functions would compile to the same static getBookingServiceDuration(Context, int), so this
 * one gets another JVM name.
 */
@JvmName("getBookingServiceDurationOf")
fun Context.getBookingServiceDuration(duration: Int): String = getBookingServiceDuration(this, duration)
