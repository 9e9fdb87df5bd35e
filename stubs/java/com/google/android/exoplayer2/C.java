// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): shared constants.
package com.google.android.exoplayer2;

public final class C {

    /** Marks a time (duration or position) that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
