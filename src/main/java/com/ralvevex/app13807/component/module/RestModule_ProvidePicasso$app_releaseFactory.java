/*
 * Supplies a Picasso instance by taking a Context and an OkHttpClient from their providers and
 * passing both to RestModule's provider method. get() repeats this on each call with no caching in
 * this class, so any sharing depends on how the injected providers behave. A null result is
 * rejected with an exception.
 */
package com.ralvevex.app13807.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  /**
   * Asking this provider may in turn run the OkHttpClient factory's own dependency chain.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicasso$app_releaseFactory(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    // The context is resolved before the client because of left-to-right argument order. A null
    // Picasso makes checkNotNull throw a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providePicasso$app_release(contextProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestModule_ProvidePicasso$app_releaseFactory create(
      RestModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvidePicasso$app_releaseFactory(
        module, contextProvider, okHttpClientProvider);
  }

  /** Proxies {@link RestModule#providePicasso$app_release(Context, OkHttpClient)}. */
  public static Picasso providePicasso$app_release(
      RestModule instance, Context context, OkHttpClient okHttpClient) {
    // Same module call and null check as get(), but with values the caller has already resolved.
    return Preconditions.checkNotNull(
        instance.providePicasso$app_release(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
