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
    private var simpleExoPlayer: SimpleExoPlayer =
        ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
    private val dataSourceFactory =
        DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name))

    init {
        // Set before the player is attached, so playback starts as soon as play() prepares a
        // source; through the dispatcher, which asks for audio focus.
        controlDispatcher.dispatchSetPlayWhenReady(simpleExoPlayer, true)
        player = simpleExoPlayer
    }

    /**
     * The player is released when the view leaves the window and recreated by the next play().
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release the player once the view leaves the window
        player = null
        simpleExoPlayer.release()
    }

    fun play(videoName: String?) {
        // A null name throws here; the name is turned into a full address by videoUrl().
        val uri = Uri.parse(videoUrl(videoName!!))
        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
        // A player released when the view left the window, as a recycled gallery page's, is made anew.
        if (player == null) {
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
            controlDispatcher.dispatchSetPlayWhenReady(simpleExoPlayer, true)
            player = simpleExoPlayer
        }
        // Preparing replaces any source prepared earlier.
        simpleExoPlayer.prepare(videoSource)
    }
}
