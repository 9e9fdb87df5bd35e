// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): passes control actions straight to the player.
package com.google.android.exoplayer2;

public class DefaultControlDispatcher implements ControlDispatcher {

    public DefaultControlDispatcher() {
    }

    @Override
    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }

    @Override
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }

    @Override
    public boolean dispatchStop(Player player, boolean reset) {
        player.stop(reset);
        return true;
    }
}
