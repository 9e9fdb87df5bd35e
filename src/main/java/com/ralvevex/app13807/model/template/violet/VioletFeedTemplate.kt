/*
 * Supplies the Violet style's fragments for the feed, the post editor and the comments, and one
 * feed view per post type, to callers that work through AbstractFeedTemplate. It also styles the
 * new-post attachment remove button and the video player with the brand colour.
 */
package com.ralvevex.app13807.model.template.violet

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.comments.VioletCommentsFragment
import com.ralvevex.app13807.fragment.feed.newpost.VioletNewPostFragment
import com.ralvevex.app13807.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app13807.view.feed.violet.VioletFeedBookingView
import com.ralvevex.app13807.view.feed.violet.VioletFeedCouponView
import com.ralvevex.app13807.view.feed.violet.VioletFeedEventView
import com.ralvevex.app13807.view.feed.violet.VioletFeedImageView
import com.ralvevex.app13807.view.feed.violet.VioletFeedMultipleView
import com.ralvevex.app13807.view.feed.violet.VioletFeedProductView
import com.ralvevex.app13807.view.feed.violet.VioletFeedSocialOptionsView
import com.ralvevex.app13807.view.feed.violet.VioletFeedTextOnlyView
import com.ralvevex.app13807.view.feed.violet.VioletFeedUnavailableView
import com.ralvevex.app13807.view.feed.violet.VioletFeedVideoHostingView
import com.ralvevex.app13807.view.feed.violet.VioletFeedVideoView
import com.ralvevex.app13807.view.videoplayer.PlayerViewStyle

/**
 * Feed template for the Violet style: builds the feed, post editor and comments screens and one
 * view class per post type, each with the shared id R.id.feed_view.
 */
class VioletFeedTemplate : AbstractFeedTemplate() {

    /**
     * Layout of one attachment in the new-post editor, read back through
     * getNewPostAttachmentLayoutRes.
     */
    private val newPostAttachmentLayoutRes = R.layout.item_post_attachment

    /**
     * The feed screen takes no arguments, unlike the editor and comments screens, which get a post
     * model.
     */
    override fun createFeedFragment(): VioletNewsFeedFragment = VioletNewsFeedFragment.newInstance()

    /**
     * A null model opens the editor empty; createEditPostFragment passes a model to prefill it.
     */
    override fun createNewPostFragment(): VioletNewPostFragment = VioletNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): VioletNewPostFragment {
        return VioletNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): VioletCommentsFragment {
        // The comments screen receives the whole post model, not just an id.
        return VioletCommentsFragment.newInstance(model)
    }

    override fun createFeedTextOnlyView(parent: ViewGroup): VioletFeedTextOnlyView {
        // Only the parent's context is used; the view is returned unattached, so the caller adds
        // it to the parent.
        val feedView = VioletFeedTextOnlyView(parent.context)
        // Every post-type view gets this same id, so the id alone cannot tell which kind of view
        // was built.
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedImageView(parent: ViewGroup): VioletFeedImageView {
        val feedView = VioletFeedImageView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedVideoView(parent: ViewGroup): VioletFeedVideoView {
        val feedView = VioletFeedVideoView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedMultipleView(parent: ViewGroup): VioletFeedMultipleView {
        // Posts with several attachments get this single view; it receives no item list here, only
        // the context.
        val feedView = VioletFeedMultipleView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedProductView(parent: ViewGroup): VioletFeedProductView {
        val feedView = VioletFeedProductView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedUnavailableView(parent: ViewGroup): VioletFeedUnavailableView {
        val feedView = VioletFeedUnavailableView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    /**
     * YouTube and Youku posts use the general video-hosting view.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): VioletFeedVideoHostingView {
        val feedView = VioletFeedVideoHostingView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    /**
     * Booking, coupon and event posts each get their own view class, built the same way as the
     * others.
     */
    override fun createFeedBookingView(parent: ViewGroup): VioletFeedBookingView {
        val feedView = VioletFeedBookingView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedCouponView(parent: ViewGroup): VioletFeedCouponView {
        val feedView = VioletFeedCouponView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedEventView(parent: ViewGroup): VioletFeedEventView {
        val feedView = VioletFeedEventView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    /**
     * Unlike the post-type views, the social options view is given no id here.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = VioletFeedSocialOptionsView(context)

    /**
     * The new-post screen is in the essential style, so it takes the Blueberry remove button with a
     * white icon.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        // The tint goes onto the icon's current drawable, so it applies to whatever image the
        // ImageView holds when this runs.
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }

    /**
     * Returns the same layout resource on every call.
     */
    override fun getNewPostAttachmentLayoutRes(): Int {
        return newPostAttachmentLayoutRes
    }

    /**
     * As in the Violet gallery, the brand colour is both the played and the time colour, with the
     * outlined scrubber.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        // ContextCompat.getDrawable is declared nullable, and the !! turns a null result into a
        // NullPointerException.
        return PlayerViewStyle(baseContract.brandColor, baseContract.brandColor,
                ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)
    }
}
