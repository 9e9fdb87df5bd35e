// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): the player interface.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(int windowIndex, long positionMs);

    void stop();

    void stop(boolean reset);

    /** Position in milliseconds within the media. */
    long getCurrentPosition();

    /** Length of the media in milliseconds, or {@link C#TIME_UNSET} while it is not known. */
    long getDuration();

    /** Receives player events; every method does nothing unless overridden. */
    interface EventListener {

        /**
         * Only this callback exists in this stub; ExoPlayer's listener also has others, such as
         * onPlayerError and onLoadingChanged.
         */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    /** Convenience base class for listeners that override only what they need. */
    abstract class DefaultEventListener implements EventListener {
    }
}
