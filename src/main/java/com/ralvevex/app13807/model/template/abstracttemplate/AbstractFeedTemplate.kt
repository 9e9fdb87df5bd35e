/*
 * Declares what each feed style must supply: the feed, comments and post-editing fragments, one
 * item view per kind of post, and styling hooks for attachments, social options and the video
 * player. Post views come from separate methods that all return plain Views, so choosing the
 * factory for each post is left to the caller.
 */
package com.ralvevex.app13807.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.comments.BaseCommentsFragment
import com.ralvevex.app13807.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app13807.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app13807.view.videoplayer.PlayerViewStyle

abstract class AbstractFeedTemplate {

    abstract fun createFeedFragment(): BaseNewsFeedFragment

    abstract fun createCommentsFragment(model: FeedModel): BaseCommentsFragment

    /**
     * Each create...View factory takes the parent ViewGroup and returns an untyped View, with a
     * separate fallback for unavailable posts.
     */
    abstract fun createFeedImageView(parent: ViewGroup): View

    abstract fun createFeedVideoView(parent: ViewGroup): View

    abstract fun createFeedYoutubeView(parent: ViewGroup): View

    abstract fun createFeedProductView(parent: ViewGroup): View

    abstract fun createFeedCouponView(parent: ViewGroup): View

    abstract fun createFeedEventView(parent: ViewGroup): View

    abstract fun createFeedBookingView(parent: ViewGroup): View

    abstract fun createFeedTextOnlyView(parent: ViewGroup): View

    abstract fun createFeedMultipleView(parent: ViewGroup): View

    abstract fun createFeedUnavailableView(parent: ViewGroup): View

    abstract fun createNewPostFragment(): BaseNewPostFragment

    /**
     * Editing returns the same BaseNewPostFragment type as creating, but built from the existing
     * FeedModel.
     */
    abstract fun createEditPostFragment(model: FeedModel): BaseNewPostFragment

    abstract fun getNewPostAttachmentLayoutRes(): Int

    /**
     * Styles a button and icon passed in by the caller rather than creating them.
     */
    abstract fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView)

    abstract fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView

    abstract fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
}
