// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): a source of media bytes; nothing is read here.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
