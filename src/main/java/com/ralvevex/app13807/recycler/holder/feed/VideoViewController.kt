/*
 * Drives the video area of a feed item. setModel must run before setExoPlayer or any click,
 * because it fills the lateinit model and source URI that those paths read; otherwise they throw
 * UninitializedPropertyAccessException. setExoPlayer either attaches and prepares a player or,
 * when given null, shows the thumbnail with a play button instead. Both the fullscreen button and
 * the thumbnail play button open the fullscreen video screen through the navigation controller.
 */
package com.ralvevex.app13807.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.extension.model.feed.firstFileName
import com.ralvevex.app13807.util.extension.model.feed.firstThumbnail
import com.ralvevex.app13807.util.extension.model.feed.firstAttachment
import com.ralvevex.app13807.util.videoUrl
import com.ralvevex.app13807.view.feed.BaseFeedVideoView
import com.ralvevex.app13807.view.feed.adjustMediaContainerHeight
import com.ralvevex.app13807.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource

class VideoViewController(private val menuController: MenuController,
                          root: BaseFeedVideoView) {

    private val mediaContainer: View = root.findViewById(R.id.media_container)
    private val videoSpv: StyleablePlayerView = root.findViewById(R.id.videoPlayerView)
    private val thumbnailIv: ImageView = root.findViewById(R.id.thumbnailView)
    private val thumbnailPlayBtn: View = root.findViewById(R.id.thumbnailPlayButton)
    private val openFullscreenBtn: View = root.findViewById(R.id.openFullscreenButton)
    private lateinit var model: FeedModel
    private lateinit var source: Uri

    fun setModel(model: FeedModel) {
        // The container height is derived from the model before the thumbnail and style are
        // applied.
        adjustMediaContainerHeight(mediaContainer, model)
        this.model = model
        videoSpv.setStyle(menuController.feedTemplate.getVideoViewStyle(menuController, videoSpv.context))
        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, model.firstThumbnail())
        openFullscreenBtn.setOnClickListener { openFullScreen(model) }
        // The playable URI is built from the first attachment's file name via videoUrl, and
        // setExoPlayer prepares this URI.
        source = Uri.parse(videoUrl(model.firstFileName()))
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playReqeustListener: (Unit) -> Unit) {
        videoSpv.player = exoPlayer
        // A media source is built on every call, but it is only prepared when a player was
        // supplied.
        val videoSource: MediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(source)
        exoPlayer?.prepare(videoSource)

        thumbnailIv.visibleIf(exoPlayer == null)
        thumbnailPlayBtn.visibleIf(exoPlayer == null)
        thumbnailPlayBtn.setOnClickListener { openFullScreen(model) }
    }

    fun openFullScreen(model: FeedModel) {
        // The thumbnail may be null, but fileName is asserted non-null, so a model without a first
        // attachment or file name throws NullPointerException here.
        menuController.navigationController.goVideoFullScreen(thumbnailIv, model.firstAttachment?.thumbnail, model.firstAttachment?.fileName!!)
    }
}
