// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): a data source factory that only holds its settings.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    /**
     * The context is dropped, and no data source is ever built.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
