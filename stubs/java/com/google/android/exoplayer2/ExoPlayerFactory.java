// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): creates the clock-driven player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        // The track selector is ignored here, unlike ExoPlayer, which gives it to the player to
        // choose tracks.
        return new SimpleExoPlayer(context);
    }
}
