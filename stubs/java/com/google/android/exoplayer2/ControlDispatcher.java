// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): routes UI control actions to a player.
package com.google.android.exoplayer2;

public interface ControlDispatcher {

    /** Returns whether the action was dispatched. */
    boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

    /** Returns whether the action was dispatched. */
    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);

    /** Returns whether the action was dispatched. */
    boolean dispatchStop(Player player, boolean reset);
}
