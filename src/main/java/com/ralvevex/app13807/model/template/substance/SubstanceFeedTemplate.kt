/*
 * Supplies the Substance variants of the feed screens and feed item views. It has fragment
 * factories for the news feed, new and edited posts, and comments, plus one create method per post
 * kind, and it also styles the attachment remove button and the video player. Each item view is
 * built from the parent's context and tagged with the shared feed_view id; the methods here never
 * add it to the parent. The only stored value is the attachment row layout, so one instance can
 * serve repeated calls without setup.
 */
package com.ralvevex.app13807.model.template.substance

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app13807.fragment.feed.newpost.SubstanceNewPostFragment
import com.ralvevex.app13807.fragment.feed.newsfeed.SubstanceNewsFeedFragment
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.view.feed.BaseFeedSocialOptionsView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedBookingView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedCouponView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedEventView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedImageView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedMultipleView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedProductView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedSocialOptionsView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedTextOnlyView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedUnavailableView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedVideoHostingView
import com.ralvevex.app13807.view.feed.substance.SubstanceFeedVideoView
import com.ralvevex.app13807.view.videoplayer.PlayerViewStyle

class SubstanceFeedTemplate : AbstractFeedTemplate() {

    /**
     * Held in a field and returned by getNewPostAttachmentLayoutRes. Unlike the other layouts in
     * these templates, it is the shared item_post_attachment layout rather than one with a
     * substance suffix.
     */
    private val newPostAttachmentLayoutRes = R.layout.item_post_attachment

    override fun createFeedFragment(): SubstanceNewsFeedFragment = SubstanceNewsFeedFragment.newInstance()

    /**
     * The new-post and edit-post paths build the same fragment type. A new post is signalled by
     * passing null, where editing passes the existing FeedModel.
     */
    override fun createNewPostFragment(): SubstanceNewPostFragment = SubstanceNewPostFragment.newInstance(null)

    override fun createEditPostFragment(model: FeedModel): SubstanceNewPostFragment {
        return SubstanceNewPostFragment.newInstance(model)
    }

    override fun createCommentsFragment(model: FeedModel): SubstanceCommentsFragment {
        return SubstanceCommentsFragment.newInstance(model)
    }

    /**
     * Every feed view factory sets the same R.id.feed_view id, so whichever variant is built
     * carries one common id inside its container.
     */
    override fun createFeedTextOnlyView(parent: ViewGroup): SubstanceFeedTextOnlyView {
        val feedView = SubstanceFeedTextOnlyView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedImageView(parent: ViewGroup): SubstanceFeedImageView {
        val feedView = SubstanceFeedImageView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedVideoView(parent: ViewGroup): SubstanceFeedVideoView {
        val feedView = SubstanceFeedVideoView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedMultipleView(parent: ViewGroup): SubstanceFeedMultipleView {
        val feedView = SubstanceFeedMultipleView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedProductView(parent: ViewGroup): SubstanceFeedProductView {
        val feedView = SubstanceFeedProductView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedUnavailableView(parent: ViewGroup): SubstanceFeedUnavailableView {
        val feedView = SubstanceFeedUnavailableView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    /**
     * The YouTube slot is served by the video hosting view rather than by a YouTube-specific
     * class.
     */
    override fun createFeedYoutubeView(parent: ViewGroup): SubstanceFeedVideoHostingView {
        val feedView = SubstanceFeedVideoHostingView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedBookingView(parent: ViewGroup): SubstanceFeedBookingView {
        val feedView = SubstanceFeedBookingView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    override fun createFeedCouponView(parent: ViewGroup): SubstanceFeedCouponView {
        val feedView = SubstanceFeedCouponView(parent.context)
        feedView.id = R.id.feed_view
        return feedView
    }

    /**
     * Follows the same steps as the other factories; the context is simply read into a local
     * first.
     */
    override fun createFeedEventView(parent: ViewGroup): SubstanceFeedEventView {
        val context = parent.context
        val feedView = SubstanceFeedEventView(context)
        feedView.id = R.id.feed_view
        return feedView
    }

    /**
     * Unlike the item views, the social options view is built from a bare Context and is given no
     * id here.
     */
    override fun createFeedSocialOptions(context: Context): BaseFeedSocialOptionsView = SubstanceFeedSocialOptionsView(context)

    /**
     * First sets the Substance background on the button container, then passes Color.BLACK to
     * colorizeDrawable on the icon's current drawable.
     */
    override fun initRemoveAttachmentButton(removeBtn: FrameLayout, removeIcon: ImageView) {
        removeBtn.setBackgroundResource(R.drawable.background_remove_attachment_substance)
        removeIcon.drawable.colorizeDrawable(Color.BLACK)
    }

    override fun getNewPostAttachmentLayoutRes(): Int {
        return newPostAttachmentLayoutRes
    }

    /**
     * Combines the brand color from baseContract with a grey time bar color and a scrubber
     * drawable. The !! makes this throw a NullPointerException if ContextCompat.getDrawable
     * returns null for the scrubber.
     */
    override fun getVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val timebarColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val timebarScrubber = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!

        return PlayerViewStyle(brandColor, timebarColor, timebarScrubber)
    }
}
