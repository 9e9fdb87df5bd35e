// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): the default track selector, which has no tracks to choose from here.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector() {
    }
}
