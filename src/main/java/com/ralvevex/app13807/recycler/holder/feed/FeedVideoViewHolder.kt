/*
 * Feed row for video posts that adds an expandable description and hands video display to a
 * VideoViewController built over the row's BaseFeedVideoView. bind passes the model to the
 * controller after the base binding. bindExoPlayer is a separate call that attaches a player,
 * which may be null, plus a data source factory and play-request callback. A row can therefore be
 * bound to its model before any player is attached.
 */
package com.ralvevex.app13807.recycler.holder.feed

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.view.ExpandableTextView
import com.ralvevex.app13807.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

class FeedVideoViewHolder(root: View,
                          likeAnimation: Animation,
                          menuController: MenuController
) : LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    private val commentTv = feedView.findViewById<ExpandableTextView>(R.id.comment_tv)
    private val videoController: VideoViewController

    init {
        val feedVideoView = root.findViewById<BaseFeedVideoView>(R.id.feed_view)
        videoController = VideoViewController(menuController, feedVideoView)
        // This init runs after FeedViewHolder's init has attached the social options (the
        // default), so socialOptionsView is set by now; the animated like view is taken from the
        // row root.
        feedView.socialOptionsView?.setAnimatedLikeView(root.findViewById(R.id.animated_like))
    }

    override fun bind(model: FeedModel) {
        super.bind(model)
        videoController.setModel(model)
        commentTv.text = model.description
        // restoreExpand is called after the description is replaced, so it works on the new text.
        commentTv.restoreExpand()
    }

    /**
     * Only forwards to the controller; the player and factory are supplied by the caller.
     */
    fun bindExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playRequestListener: (Unit) -> Unit) {
        videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}
