/*
 * Supplies the Blueberry look for the news feed: fragment factories for the feed, for new and
 * edited posts and for comments, one layout per kind of feed item, the video player style, and the
 * styling of an attachment's remove button. New and edited posts share BlueberryNewPostFragment,
 * which gets null for a new post and the FeedModel to edit otherwise. Each createFeed...View
 * method only inflates a layout into the parent, and binding data to that view is left to the
 * caller. The one field holds the attachment layout id, which has no Blueberry suffix, unlike the
 * item layouts.
 */
package com.ralvevex.app13807.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app13807.fragment.feed.newpost.BlueberryNewPostFragment
import com.ralvevex.app13807.fragment.feed.newsfeed.BlueberryNewsFeedFragment
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.inflate
import com.ralvevex.app13807.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app13807.view.feed.blueberry.BlueberryFeedSocialOptionsView
import com.ralvevex.app13807.view.videoplayer.PlayerViewStyle

class BlueberryFeedTemplate : AbstractFeedTemplate() {

    /**
     * Layout used for each attachment in the new-post screen; returned unchanged by
     * getNewPostAttachmentLayoutRes.
     */
    private val newPostAttachmentLayoutRes = R.layout.item_post_attachment

    /**
     * Combines the brand colour from baseContract with a grey from resources and the scrubber
     * drawable; the !! throws a NullPointerException if getDrawable returns null for that
     * drawable.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(baseContract.brandColor,
            ContextCompat.getColor(context, R.color.text_grey_500),
            ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)
    }

    override fun createFeedFragment(): BlueberryNewsFeedFragment {
        return BlueberryNewsFeedFragment.newInstance()
    }

    override fun createNewPostFragment(): BlueberryNewPostFragment {
        // Passing null means a new post with nothing to prefill, unlike createEditPostFragment
        // below, which passes the model being edited.
        return BlueberryNewPostFragment.newInstance(null)
    }

    override fun createEditPostFragment(model: FeedModel): BlueberryNewPostFragment {
        return BlueberryNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(model)
    }

    override fun createFeedTextOnlyView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_text_only_blueberry)
    }

    override fun createFeedImageView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_image_blueberry)
    }

    override fun createFeedVideoView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_blueberry)
    }

    override fun createFeedMultipleView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_multiple_blueberry)
    }

    override fun createFeedProductView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_product_blueberry)
    }

    override fun createFeedCouponView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_coupon_blueberry)
    }

    override fun createFeedUnavailableView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_unavailable_blueberry)
    }

    /**
     * The YouTube item uses the general video-hosting layout, not one named for YouTube.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_video_hosting_blueberry)
    }

    override fun createFeedBookingView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_booking_blueberry)
    }

    override fun createFeedEventView(parent: ViewGroup): View {
        return parent.inflate(R.layout.item_feed_event_blueberry)
    }

    /**
     * Sets the button background from a drawable resource and tints the icon's current drawable
     * white through colorizeDrawable, so the icon must already have its drawable set when this is
     * called.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_blueberry)
        removeIcon.drawable.colorizeDrawable(Color.WHITE)
    }

    override fun getNewPostAttachmentLayoutRes(): Int {
        return newPostAttachmentLayoutRes
    }

    /**
     * Builds a new BlueberryFeedSocialOptionsView on each call and returns it as the base view
     * type.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView {
        return BlueberryFeedSocialOptionsView(context)
    }
}
