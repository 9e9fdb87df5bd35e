/*
 * Wraps ExoPlayer's control dispatcher so audio focus is handled before each play, pause or stop
 * is forwarded to the superclass. A focus-change listener and a flag shared by all instances track
 * whether focus is held.
 */
package com.ralvevex.app13807.view.videoplayer

import android.media.AudioManager
import com.ralvevex.app13807.util.abandonAudioFocus
import com.ralvevex.app13807.util.requestAudioFocus
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Requests audio focus when playback starts and abandons it when playback is paused or stopped.
 */
class AudioFocusControlDispatcher(private val playerView: PlayerView) : DefaultControlDispatcher() {

    override fun dispatchSetPlayWhenReady(player: Player?, playWhenReady: Boolean): Boolean {
        if (playWhenReady) {
            // The flag turns true only on an AUDIOFOCUS_GAIN callback, so a request is repeated on
            // each play until one arrives.
            if (!hasAudioFocus) requestAudioFocus(playerView.context, onAudioFocusChangeListener)
        } else {
            abandonAudioFocus(playerView.context, onAudioFocusChangeListener)
            hasAudioFocus = false
        }
        return super.dispatchSetPlayWhenReady(player, playWhenReady)
    }

    override fun dispatchStop(player: Player?, reset: Boolean): Boolean {
        abandonAudioFocus(playerView.context, onAudioFocusChangeListener)
        hasAudioFocus = false
        return super.dispatchStop(player, reset)
    }

    private val onAudioFocusChangeListener = { focusChange: Int ->
        when (focusChange) {
            // Permanent loss pauses through this dispatcher, which also abandons focus; other
            // changes, such as transient loss, are ignored.
            AudioManager.AUDIOFOCUS_LOSS -> {
                dispatchSetPlayWhenReady(playerView.player, false)
                hasAudioFocus = false
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                hasAudioFocus = true
            }
        }
    }

    companion object {
        // Shared by all dispatchers, so focus is requested only while none is held
        private var hasAudioFocus = false
    }
}
