/*
 * Sizes a feed item's media container to full width, with a height that follows the first media's
 * aspect ratio and falls back to 400dp.
 */
package com.ralvevex.app13807.view.feed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.dp2px
import com.ralvevex.app13807.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400f

fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    val screenWidth = mediaContainer.resources.displayMetrics.widthPixels
    var mediaHeight = dp2px(mediaContainer.resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)
    // The feed item must have a first media size, or this throws.
    val size = feedModel.firstMediaSize()!!
    val mediaWidth = size.width
    val mediaHeightOffset = size.height
    // If either dimension is zero, the 400dp default stays. Otherwise 1600x900 media on a
    // 1080px-wide screen gives a ratio of 0.5625 and a height of 607px.
    if (mediaWidth != 0 && mediaHeightOffset != 0) {
        val ratio = mediaHeightOffset.toFloat() / mediaWidth
        mediaHeight = (screenWidth * ratio).toInt()
    }
    // The parent must be a LinearLayout, or the cast throws.
    val layoutParams = mediaContainer.layoutParams as LinearLayout.LayoutParams
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams.height = mediaHeight
    mediaContainer.layoutParams = layoutParams
}
