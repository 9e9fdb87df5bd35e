// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): a media to be played.
package com.google.android.exoplayer2.source;

/**
 * Declares no methods, unlike ExoPlayer's MediaSource.
 */
public interface MediaSource {
}
