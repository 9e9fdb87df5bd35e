/*
 * Feed holder built with the default social options that gives the like animation to the feed view
 * once, at construction; FeedVideoViewHolder extends it.
 */
package com.ralvevex.app13807.recycler.holder.feed

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app13807.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(
        root: View,
        likeAnimation: Animation,
        menuController: MenuController
) : FeedViewHolder(root, menuController) {

    init {
        feedView.setLikeAnimation(likeAnimation)
    }
}
