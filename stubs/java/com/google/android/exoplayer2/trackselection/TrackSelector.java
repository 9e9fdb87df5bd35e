// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): base of track selectors; nothing is selected here.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
