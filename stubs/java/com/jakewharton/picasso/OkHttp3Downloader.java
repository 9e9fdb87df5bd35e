// Stand-in for picasso2-okhttp3-downloader (com.jakewharton.picasso, not on Maven Central): Picasso downloader over OkHttp 3+.
package com.jakewharton.picasso;

import com.squareup.picasso.Downloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads Picasso's image requests through the given OkHttpClient by handing them to the
 * downloader that Picasso itself ships for OkHttp.
 */
public final class OkHttp3Downloader implements Downloader {

    private final com.squareup.picasso.OkHttp3Downloader delegate;

    public OkHttp3Downloader(OkHttpClient client) {
        this.delegate = new com.squareup.picasso.OkHttp3Downloader(client);
    }

    @Override
    public Response load(Request request) throws IOException {
        return delegate.load(request);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }
}
