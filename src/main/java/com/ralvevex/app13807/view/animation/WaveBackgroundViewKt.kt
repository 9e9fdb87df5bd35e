/*
 * Holds the shared helpers and tables for WaveBackgroundView's bend.
 */
package com.ralvevex.app13807.view.animation

const val ALPHA_FUNCTION_THRESHOLD = 0.9f

/**
 * Returns 0 below the threshold, then rises linearly to 1 at offset 1. For example, 0.95 gives
 * 0.5.
 */
fun cutoffFunction(offset: Float,
                   threshold: Float = ALPHA_FUNCTION_THRESHOLD): Float {
    return when {
        offset < threshold -> 0f
        else -> (offset - threshold) /
                (1 - threshold)
    }
}

/**
 * The four values are the top, two control and bottom points.
 */
val RIGHT_BENT_COEFFICIENTS = arrayOf(0f, 0f, .19f, .33f)
val LEFT_BENT_COEFFICIENTS = arrayOf(.33f, .19f, 0f, 0f)
