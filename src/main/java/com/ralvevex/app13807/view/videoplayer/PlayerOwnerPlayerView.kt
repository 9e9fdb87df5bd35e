package com.ralvevex.app13807.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.ralvevex.app13807.util.videoUrl
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class PlayerOwnerPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyleablePlayerView(context, attrs, defStyleAttr) {

    /**
     * Each view creates and owns its own player instance.
     */
    private val simpleExoPlayer: SimpleExoPlayer =
        ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
    private val dataSourceFactory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name))

    init {
        // Set before the player is attached, so playback starts as soon as play() prepares a
        // source.
        simpleExoPlayer.playWhenReady = true
        player = simpleExoPlayer
    }

    /**
     * The player is stopped but never released, so the view can play again after it is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stop playback once the view leaves the window
        simpleExoPlayer.stop()
    }

    fun play(videoName: String?) {
        // A null name throws here; the name is turned into a full address by videoUrl().
        val uri = Uri.parse(videoUrl(videoName!!))
        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
        // Preparing replaces any source prepared earlier.
        simpleExoPlayer.prepare(videoSource)
    }
}
