/*
 * Extends ExoPlayer's view with a custom play button, colour styling for the time bar and duration
 * text, and a thumbnail on the shutter. Controller actions and the custom button both go through
 * an audio-focus dispatcher. A state listener follows the current player through setPlayer and
 * through window attach and detach. It redraws the button so that it shows only while a player is
 * set but not playing.
 */
package com.ralvevex.app13807.view.videoplayer

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.optionalView
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.view.NoPaddingDefaultTimeBar
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

open class StyleablePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    private val slashTv: TextView by view(R.id.slash_text_view)
    private val durationTv: TextView by view(R.id.exo_duration)
    private val timeBar: NoPaddingDefaultTimeBar by view(R.id.exo_progress)
    private val customPlayBtn: View by view(R.id.custom_play_button)

    protected val controlDispatcher = AudioFocusControlDispatcher(this) // Audio focus logic is separated from View class
    private val shutterView: View? by optionalView(R.id.exo_shutter)

    init {
        setControlDispatcher(controlDispatcher)
        setControllerShowTimeoutMs(-1) // Disable auto hide
        customPlayBtn.setOnClickListener {
            // A finished video is first rewound to the start, so pressing play replays it.
            if (player.playbackState == Player.STATE_ENDED) {
                controlDispatcher.dispatchSeekTo(player, 0, 0L)
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true)
        }
    }

    override fun setPlayer(newPlayer: Player?) {
        // The outgoing player stops notifying this view and is paused through the dispatcher,
        // which also gives up focus.
        player?.run {
            removeListener(playStateListener)
            controlDispatcher.dispatchSetPlayWhenReady(this, false)
        }
        super.setPlayer(newPlayer)
        player?.apply {
            addListener(playStateListener)
            // Auto hide is off, so the controls stay shown for the new player.
            showController()
        }
        // Also runs when newPlayer is null, in which case the button's condition is false.
        syncPlayButtonState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        player?.addListener(playStateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.removeListener(playStateListener)
    }

    fun setThumbnail(thumbnail: Drawable) {
        // Does nothing when the layout has no exo_shutter view.
        shutterView?.background = thumbnail
    }

    fun setStyle(style: PlayerViewStyle) {
        setPlayedColor(style.playedColor)
        setTimeDurationColor(style.timeDurationColor)
        setScrubberDrawable(style.scrubber)
    }

    private fun setPlayedColor(color: Int) {
        // The played colour is used for both the progress and the scrubber.
        timeBar.setPlayedColor(color)
        timeBar.setScrubberColor(color)
    }

    private fun setTimeDurationColor(color: Int) {
        slashTv.setTextColor(color)
        durationTv.setTextColor(color)
    }

    private fun setScrubberDrawable(drawable: Drawable) {
        timeBar.setScrubberDrawable(drawable)
    }

    private fun syncPlayButtonState() {
        customPlayBtn.visibleIf(player != null && !isPlaying())
    }

    private fun isPlaying(): Boolean {
        // Only reached after syncPlayButtonState's null check has passed; for example, paused in
        // READY gives false, so the button shows.
        return player.playbackState != Player.STATE_ENDED &&
               player.playbackState != Player.STATE_IDLE &&
               player.playWhenReady
    }

    private val playStateListener = object : Player.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            syncPlayButtonState()
        }
    }
}
