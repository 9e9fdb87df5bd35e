/*
 * Shows one audio clip as a play/pause button, a Lottie voice animation and a time label, and
 * hands button taps to an ExoAudioPlayer. The player reports back through the Listener callbacks:
 * onStateChanged swaps the icon and pauses or resumes the animation, onProgress shows the position
 * and remembers the length, and onCompleted resets the view. showStopped is the common reset, used
 * at construction, on a new source, on stop and on completion, and it shows the remembered length
 * or 0:00. A tap does nothing until setPlayer is called, and it cannot start playback until
 * setPlayingFileSource has given an address.
 */
package com.ralvevex.app13807.view.audioplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.RawRes

import com.airbnb.lottie.LottieAnimationView
import com.geekapps.geekmedia.audio.ExoAudioPlayer
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A voice message: a play/pause button, a voice animation that runs while the audio plays and the
 * playing time (the length once the audio has been played through). The audio is played by the
 * ExoAudioPlayer given to setPlayer, from the address given to setPlayingFileSource.
 */
class AudioView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ExoAudioPlayer.Listener {

    /**
     * Told before the view starts or pauses its audio, so that the list can stop another view.
     */
    interface OnPlayPauseClickListener {
        fun onPlayPauseClicked(audioView: AudioView)
    }

    private val playPauseBtn: ImageView
    private val voiceAnimation: LottieAnimationView
    private val durationTv: TextView

    /**
     * Stays null until setPlayer is called, and while it is null a tap only reaches the click
     * listener.
     */
    private var player: ExoAudioPlayer? = null
    private var fileSource: String? = null
    private var onPlayPauseClickListener: OnPlayPauseClickListener? = null
    private var playButtonColor: Int? = null
    /**
     * Length of the current source in milliseconds, learned from onProgress. -1 means it is not
     * known yet, and showStopped then shows 0:00.
     */
    private var durationMs: Long = -1L

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.layout_audio_view, this)
        playPauseBtn = findViewById(R.id.play_pause_btn)
        voiceAnimation = findViewById(R.id.voice_animation)
        durationTv = findViewById(R.id.duration_tv)
        playPauseBtn.setOnClickListener { onPlayPauseClicked() }
        // Starts in the stopped look, so the button has its play icon and the label reads 0:00
        // before any source is set.
        showStopped()
    }

    /**
     * The player that plays this view's audio. A player replaced by another one is released.
     */
    fun setPlayer(audioPlayer: ExoAudioPlayer) {
        // Compared by identity, so passing the same player again does not release the player this
        // view is still using.
        if (player !== audioPlayer) {
            player?.release()
        }
        player = audioPlayer
        // Registers this view for the player's callbacks, which is how onStateChanged, onProgress
        // and onCompleted reach it.
        audioPlayer.setListener(this)
    }

    /**
     * The address of the audio; a new address also forgets the length of the previous one.
     */
    fun setPlayingFileSource(url: String?) {
        // Setting the same address again keeps the known length. For example, a row rebound to its
        // own clip still shows 1:05 before playing.
        if (url != fileSource) {
            durationMs = -1L
        }
        fileSource = url
        showStopped()
    }

    fun setOnPlayPauseClickListener(listener: OnPlayPauseClickListener) {
        onPlayPauseClickListener = listener
    }

    /**
     * Stops the audio and shows the view as not playing.
     */
    fun stop() {
        player?.stop()
        showStopped()
    }

    fun setDurationViewTextColor(@ColorInt color: Int) {
        durationTv.setTextColor(color)
    }

    fun setPlayButtonColor(@ColorInt color: Int) {
        playButtonColor = color
        // Colours the current drawable now, and also keeps the colour because setPlayButtonIcon
        // swaps in a new drawable that has to be coloured again.
        playPauseBtn.drawable?.colorizeDrawable(color)
    }

    fun setLottieAnimation(@RawRes animationRes: Int) {
        voiceAnimation.setAnimation(animationRes)
    }

    private fun onPlayPauseClicked() {
        // The listener runs first, even when there is no player or no source, so it can stop other
        // views before this one starts.
        onPlayPauseClickListener?.onPlayPauseClicked(this)
        val audioPlayer = player ?: return
        // While paused or stopped, play is called with the stored address each time. With a null
        // address the tap starts nothing.
        if (audioPlayer.isPlaying) {
            audioPlayer.pause()
        } else {
            fileSource?.let { audioPlayer.play(it) }
        }
    }

    override fun onStateChanged(playing: Boolean, playbackState: Int) {
        setPlayButtonIcon(playing)
        if (playing) {
            voiceAnimation.resumeAnimation()
        } else {
            voiceAnimation.pauseAnimation()
        }
    }

    override fun onProgress(positionMs: Long, durationMs: Long) {
        // A reported duration of 0 or less is not stored, so a length already known is kept until
        // the player reports a real one.
        if (durationMs > 0) {
            this.durationMs = durationMs
        }
        // While playing, the label shows the position rather than the length. For example,
        // positionMs 65 000 reads 1:05.
        durationTv.text = formatTime(positionMs)
    }

    override fun onCompleted() {
        showStopped()
    }

    private fun showStopped() {
        setPlayButtonIcon(false)
        // Cancelling and then setting progress 0 rewinds the animation to its first frame.
        // pauseAnimation in onStateChanged, by contrast, keeps the current frame.
        voiceAnimation.cancelAnimation()
        voiceAnimation.progress = 0f
        durationTv.text = formatTime(if (durationMs > 0) durationMs else 0L)
    }

    private fun setPlayButtonIcon(playing: Boolean) {
        playPauseBtn.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        // Re-applies the stored colour to the freshly set drawable. Without this, the icon would
        // lose the colour after every state change.
        playButtonColor?.let { playPauseBtn.drawable?.colorizeDrawable(it) }
    }

    /**
     * Minutes and seconds, e.g. 65 000 ms as "1:05".
     */
    private fun formatTime(timeMs: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs)
        // Seconds wrap at 60 while minutes are not capped, so 3 725 000 ms gives 62:05, and %02d
        // pads 5 to 05.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % 60
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
    }
}
