/*
 * Turns each feed item into a RecyclerView view type and builds the matching view and holder. The
 * item type comes from the type extension, which also takes whether an account exists, and
 * getItemViewType maps it to a private view-type constant. onCreateViewHolder then uses that
 * constant twice: once to pick the template view and once to pick the holder class. It only reads
 * the list it is given, which the adapter owns and changes.
 */
package com.ralvevex.app13807.recycler.adapter.feed

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13807.recycler.holder.feed.FeedVideoViewHolder
import com.ralvevex.app13807.recycler.holder.feed.FeedViewHolder
import com.ralvevex.app13807.recycler.holder.feed.LikeAnimationFeedViewHolder
import com.ralvevex.app13807.util.extension.model.feed.type

internal class FeedItemViewManager(private val feedItems: List<FeedModel>,
                          private val menuController: MenuController,
                          private val template: AbstractFeedTemplate,
                          private val likeAnimation: Animation) {

    /**
     * Works on the item type, not the view type: type 2 maps to VIEW_TYPE_VIDEO, which is 3.
     * Product videos, type 5, are not counted as playable.
     */
    fun isPlayableVideo(position: Int): Boolean {
        val type = feedItems[position].type(menuController.accountManager.isAccountExist)
        // 2 is the video feed type
        return type == 2
    }

    /**
     * The constants do not follow the item types in a single order. Type 2 gives 3, but types 7, 8
     * and 9 give 9, 10 and 8. Any type outside 0 to 11 throws.
     */
    fun getItemViewType(position: Int): Int {
        val item = feedItems[position]
        return when (item.type(menuController.accountManager.isAccountExist)) {
            0 -> VIEW_TYPE_TEXT_ONLY
            1 -> VIEW_TYPE_IMAGE
            2 -> VIEW_TYPE_VIDEO
            3 -> VIEW_TYPE_MULTIPLE
            4 -> VIEW_TYPE_PRODUCT_IMAGE
            5 -> VIEW_TYPE_PRODUCT_VIDEO
            6 -> VIEW_TYPE_UNAVAILABLE
            7 -> VIEW_TYPE_YOUTUBE
            8 -> VIEW_TYPE_BOOKING
            9 -> VIEW_TYPE_EVENT
            10 -> VIEW_TYPE_COUPON
            11 -> VIEW_TYPE_YOUKU
            else -> throw IllegalArgumentException("Unknown item type for $item")
        }
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        return createViewHolder(viewType, createView(viewType, parent))
    }

    /**
     * Image and video rows get holders that take the like animation. Only video rows get
     * FeedVideoViewHolder, which the adapter checks for before attaching the player. Unavailable
     * rows pass false, and all other types use the plain holder.
     */
    private fun createViewHolder(viewType: Int, view: View) = when (viewType) {
        VIEW_TYPE_IMAGE -> LikeAnimationFeedViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_VIDEO -> FeedVideoViewHolder(view, likeAnimation, menuController)
        VIEW_TYPE_UNAVAILABLE -> FeedViewHolder(view, menuController, false)
        else -> FeedViewHolder(view, menuController)
    }

    /**
     * Product image and product video share one view, as do YouTube and Youku.
     */
    private fun createView(viewType: Int, parent: ViewGroup) = when (viewType) {
        VIEW_TYPE_TEXT_ONLY -> template.createFeedTextOnlyView(parent)
        VIEW_TYPE_IMAGE -> template.createFeedImageView(parent)
        VIEW_TYPE_VIDEO -> template.createFeedVideoView(parent)
        VIEW_TYPE_PRODUCT_IMAGE, VIEW_TYPE_PRODUCT_VIDEO -> template.createFeedProductView(parent)
        VIEW_TYPE_MULTIPLE -> template.createFeedMultipleView(parent)
        VIEW_TYPE_UNAVAILABLE -> template.createFeedUnavailableView(parent)
        VIEW_TYPE_YOUTUBE, VIEW_TYPE_YOUKU -> template.createFeedYoutubeView(parent)
        VIEW_TYPE_EVENT -> template.createFeedEventView(parent)
        VIEW_TYPE_BOOKING -> template.createFeedBookingView(parent)
        VIEW_TYPE_COUPON -> template.createFeedCouponView(parent)
        else -> throw IllegalStateException("There's no type that matches $viewType")
    }

    companion object {
        private const val VIEW_TYPE_TEXT_ONLY = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_VIDEO = 3
        private const val VIEW_TYPE_MULTIPLE = 4
        private const val VIEW_TYPE_PRODUCT_IMAGE = 5
        private const val VIEW_TYPE_PRODUCT_VIDEO = 6
        private const val VIEW_TYPE_UNAVAILABLE = 7
        private const val VIEW_TYPE_EVENT = 8
        private const val VIEW_TYPE_YOUTUBE = 9
        private const val VIEW_TYPE_BOOKING = 10
        private const val VIEW_TYPE_COUPON = 11
        private const val VIEW_TYPE_YOUKU = 12
    }

}
