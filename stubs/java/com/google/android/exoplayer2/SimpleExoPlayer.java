// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): a player that decodes nothing and only tracks state and position over the media's length.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * prepare() moves to BUFFERING at once and to READY on the next main-looper turn. While READY and
 * playWhenReady the position follows SystemClock.elapsedRealtime(); at the end of the media the
 * state becomes ENDED. Listeners hear onPlayerStateChanged on every change of either value.
 */
public class SimpleExoPlayer implements Player {

    /**
     * Length used when the media's own length cannot be learned. Nothing is decoded here, so the
     * length is read from MediaMetadataRetriever (which Robolectric answers from metadata a test
     * registered for the address); when that gives nothing, this fixed nominal length is used.
     */
    static final long NOMINAL_DURATION_MS = 30000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    private MediaSource source;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long durationMs = C.TIME_UNSET;
    private long pendingDurationMs = C.TIME_UNSET;
    private long positionAtAnchorMs;
    private long anchorRealtimeMs;
    private boolean released;

    private final Runnable readyAction = new Runnable() {
        @Override
        public void run() {
            freezePosition();
            durationMs = pendingDurationMs;
            if (positionAtAnchorMs > durationMs) {
                positionAtAnchorMs = durationMs;
            }
            changeState(playWhenReady, STATE_READY);
        }
    };

    private final Runnable endAction = new Runnable() {
        @Override
        public void run() {
            if (!isAdvancing()) {
                return;
            }
            if (getCurrentPosition() >= durationMs) {
                freezePosition();
                positionAtAnchorMs = durationMs;
                changeState(playWhenReady, STATE_ENDED);
            } else {
                scheduleEnd();
            }
        }
    };

    SimpleExoPlayer(Context context) {
        // Nothing is loaded, so the context is not needed.
    }

    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        cancelPending();
        source = mediaSource;
        durationMs = C.TIME_UNSET;
        pendingDurationMs = lookUpDuration(mediaSource);
        positionAtAnchorMs = 0L;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        changeState(playWhenReady, STATE_BUFFERING);
        handler.post(readyAction);
    }

    @Override
    public void addListener(EventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released) {
            return;
        }
        changeState(playWhenReady, playbackState);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (released) {
            return;
        }
        // The window index is ignored here, unlike ExoPlayer, which seeks into the given window of
        // a playlist.
        long target = positionMs == C.TIME_UNSET ? 0L : Math.max(0L, positionMs);
        if (durationMs != C.TIME_UNSET) {
            target = Math.min(target, durationMs);
        }
        handler.removeCallbacks(endAction);
        positionAtAnchorMs = target;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        if (playbackState == STATE_ENDED) {
            // Leaving the end works like a fresh buffering pass over the same media.
            pendingDurationMs = durationMs;
            changeState(playWhenReady, STATE_BUFFERING);
            handler.post(readyAction);
        } else {
            scheduleEnd();
        }
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        if (released) {
            return;
        }
        cancelPending();
        freezePosition();
        if (reset) {
            source = null;
            positionAtAnchorMs = 0L;
            durationMs = C.TIME_UNSET;
        }
        changeState(playWhenReady, STATE_IDLE);
    }

    public void release() {
        cancelPending();
        freezePosition();
        released = true;
        listeners.clear();
        source = null;
        playbackState = STATE_IDLE;
    }

    @Override
    public long getCurrentPosition() {
        if (isAdvancing()) {
            long position = positionAtAnchorMs + (SystemClock.elapsedRealtime() - anchorRealtimeMs);
            return Math.min(position, durationMs);
        }
        return positionAtAnchorMs;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    private boolean isAdvancing() {
        return playWhenReady && playbackState == STATE_READY && durationMs != C.TIME_UNSET;
    }

    /** Stores the current position as the new starting point of the clock. */
    private void freezePosition() {
        positionAtAnchorMs = getCurrentPosition();
        anchorRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void changeState(boolean newPlayWhenReady, int newState) {
        if (newPlayWhenReady == playWhenReady && newState == playbackState) {
            return;
        }
        freezePosition();
        playWhenReady = newPlayWhenReady;
        playbackState = newState;
        scheduleEnd();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(newPlayWhenReady, newState);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endAction);
        if (isAdvancing()) {
            long remaining = Math.max(0L, durationMs - getCurrentPosition());
            handler.postDelayed(endAction, remaining);
        }
    }

    private void cancelPending() {
        handler.removeCallbacks(readyAction);
        handler.removeCallbacks(endAction);
    }

    /**
     * Reads the length from the media's metadata without decoding; falls back to
     * {@link #NOMINAL_DURATION_MS} when the metadata says nothing.
     */
    private long lookUpDuration(MediaSource mediaSource) {
        Uri uri = mediaSource instanceof ExtractorMediaSource
                ? ((ExtractorMediaSource) mediaSource).getUri() : null;
        if (uri == null) {
            return NOMINAL_DURATION_MS;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.toString(), new HashMap<String, String>());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                long parsed = Long.parseLong(value.trim());
                if (parsed > 0L) {
                    return parsed;
                }
            }
        } catch (RuntimeException e) {
            // Unreadable metadata: the nominal length is used.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing to free.
            }
        }
        return NOMINAL_DURATION_MS;
    }
}
