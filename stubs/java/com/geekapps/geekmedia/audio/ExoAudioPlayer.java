// Stand-in for the private GeekMedia library's ExoAudioPlayer (not published anywhere): plays one audio address at a time on the ExoPlayer stand-in, tracking position and state over time.
package com.geekapps.geekmedia.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * One player per {@link #from(Context)} call. Callbacks arrive on the main looper: a state change
 * after every play/pause/stop/end, and a progress report every {@link #PROGRESS_INTERVAL_MS} while
 * playing.
 */
public class ExoAudioPlayer {

    /** How often {@link Listener#onProgress(long, long)} is called while playing. */
    public static final long PROGRESS_INTERVAL_MS = 250L;

    /** Receives player events on the main looper; every method does nothing unless overridden. */
    public interface Listener {

        /**
         * The playing flag or the playback state (one of Player.STATE_IDLE, STATE_BUFFERING,
         * STATE_READY, STATE_ENDED) changed.
         */
        default void onStateChanged(boolean playing, int playbackState) {
        }

        /** Position and duration in milliseconds; duration is negative while it is not known. */
        default void onProgress(long positionMs, long durationMs) {
        }

        /** Playback reached the end of the audio. */
        default void onCompleted() {
        }
    }

    private final SimpleExoPlayer player;
    private final ExtractorMediaSource.Factory sourceFactory;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private Uri source;

    private final Runnable progressAction = new Runnable() {
        @Override
        public void run() {
            reportProgress();
        }
    };

    private ExoAudioPlayer(Context context) {
        Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        player = ExoPlayerFactory.newSimpleInstance(appContext, new DefaultTrackSelector());
        String userAgent = Util.getUserAgent(appContext, "ExoAudioPlayer");
        sourceFactory = new ExtractorMediaSource.Factory(
                new DefaultDataSourceFactory(appContext, userAgent));
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Listener current = listener;
                if (current != null) {
                    current.onStateChanged(isPlaying(), playbackState);
                }
                reportProgress();
                if (playbackState == Player.STATE_ENDED && listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }

    /** Creates a new player, not shared with any other caller. */
    public static ExoAudioPlayer from(Context context) {
        return new ExoAudioPlayer(context);
    }

    /** Same as {@link #play(Uri)} for an address given as text. */
    public void play(String url) {
        play(Uri.parse(url));
    }

    /**
     * Starts the given audio. If it is the audio already loaded (paused or ended), playback
     * resumes; an ended audio starts again from the beginning.
     */
    public void play(Uri uri) {
        if (uri == null) {
            return;
        }
        if (uri.equals(source) && player.getPlaybackState() != Player.STATE_IDLE) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0, 0L);
            }
            player.setPlayWhenReady(true);
            return;
        }
        source = uri;
        player.prepare(sourceFactory.createMediaSource(uri));
        player.setPlayWhenReady(true);
    }

    /** Resumes the loaded audio; does nothing when none is loaded. */
    public void resume() {
        if (source != null) {
            play(source);
        }
    }

    /** Pauses, keeping the position. */
    public void pause() {
        player.setPlayWhenReady(false);
    }

    /** Stops and forgets the loaded audio; the position goes back to 0. */
    public void stop() {
        player.setPlayWhenReady(false);
        player.stop(true);
        source = null;
        handler.removeCallbacks(progressAction);
    }

    public void seekTo(long positionMs) {
        player.seekTo(0, positionMs);
        reportProgress();
    }

    /** True while playback is wanted and neither idle nor ended (buffering counts as playing). */
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        return player.getPlayWhenReady() && state != Player.STATE_IDLE && state != Player.STATE_ENDED;
    }

    /** One of Player.STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED. */
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    /** Position in milliseconds. */
    public long getPosition() {
        return player.getCurrentPosition();
    }

    /** Length in milliseconds, or a negative value while it is not known. */
    public long getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? -1L : duration;
    }

    /** The loaded audio, or null. */
    public Uri getSource() {
        return source;
    }

    /** Replaces the listener; null removes it. */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Frees the player; it cannot be used afterwards. */
    public void release() {
        handler.removeCallbacks(progressAction);
        listener = null;
        source = null;
        player.release();
    }

    private void reportProgress() {
        handler.removeCallbacks(progressAction);
        Listener current = listener;
        if (current != null) {
            current.onProgress(getPosition(), getDuration());
        }
        if (isPlaying() && player.getPlaybackState() == Player.STATE_READY) {
            handler.postDelayed(progressAction, PROGRESS_INTERVAL_MS);
        }
    }
}
