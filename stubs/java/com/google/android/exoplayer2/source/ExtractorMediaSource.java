// Stand-in for ExoPlayer 2 (not on Maven Central; its decoders cannot run under Robolectric): a media source that only remembers its address.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;

    private ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    /** The address this source plays; read by the player stand-in to learn the media's length. */
    public Uri getUri() {
        return uri;
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            // The factory's data source is never used; ExoPlayer's source loads and extracts the
            // media through it.
            return new ExtractorMediaSource(uri);
        }
    }
}
