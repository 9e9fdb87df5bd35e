/*
 * Lets a screen expose its like-animation ImageView, or null when it has none.
 */
package com.ralvevex.app13807.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {
    fun getAnimatedLikeView() : ImageView?
}
