/*
 * Chooses which coefficient set WaveBackgroundView uses to bend its wave edge.
 */
package com.ralvevex.app13807.view.animation

enum class BendDirection { START, END }
