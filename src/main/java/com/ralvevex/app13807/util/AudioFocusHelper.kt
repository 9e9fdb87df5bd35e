/*
 * Requests and releases media audio focus for a caller-supplied callback. The callback is wrapped
 * in a platform listener and, on Android O and later, in an AudioFocusRequest. Both are cached in
 * file-level maps keyed by the callback object, so abandonAudioFocus must receive the same lambda
 * instance that was passed to requestAudioFocus. requestAudioFocus also reports the immediate
 * outcome by calling the callback once, while later focus changes arrive through the registered
 * listener.
 */
package com.ralvevex.app13807.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * Entries are removed only by abandonAudioFocus, so a callback that is requested but never
 * abandoned stays referenced here.
 */
private val focusListeners = mutableMapOf<(Int) -> Unit, AudioManager.OnAudioFocusChangeListener>()
private val focusRequests = mutableMapOf<(Int) -> Unit, AudioFocusRequest>()

fun requestAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // getOrPut reuses the wrapper already made for a repeated callback, so a second request
    // registers the same listener object rather than a new one.
    val listener = focusListeners.getOrPut(onAudioFocusChangeListener) {
        AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener(it) }
    }
    val result = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(listener)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(playbackAttributes)
                .build()
        // Overwritten on each request, so abandonAudioFocus later passes the most recent request
        // built for this callback.
        focusRequests[onAudioFocusChangeListener] = request
        audioManager.requestAudioFocus(request)
    } else {
        audioManager.requestAudioFocus(listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
    }
    // Any result other than granted is reported as AUDIOFOCUS_LOSS, so the callback sees the same
    // codes the listener delivers later.
    val focus = if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) AudioManager.AUDIOFOCUS_GAIN else AudioManager.AUDIOFOCUS_LOSS
    onAudioFocusChangeListener(focus)
}

/**
 * Abandons the request and listener registered by requestAudioFocus for the same callback, so the
 * framework can match them to the earlier request.
 */
fun abandonAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // These attributes are used only if no cached request exists and a replacement has to be
        // built.
        val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        // Removing both map entries clears the cache for this callback, whichever branch runs.
        focusListeners.remove(onAudioFocusChangeListener)
        audioManager.abandonAudioFocusRequest(focusRequests.remove(onAudioFocusChangeListener) ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener{
                    onAudioFocusChangeListener(it)
                }
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(playbackAttributes)
                .build())
    } else {
        audioManager.abandonAudioFocus(focusListeners.remove(onAudioFocusChangeListener)
                ?: AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener(it) })
    }
}
