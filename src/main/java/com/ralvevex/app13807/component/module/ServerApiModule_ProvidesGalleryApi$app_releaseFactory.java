/*
 * Supplies a GalleryApi by passing a Retrofit from its provider to ServerApiModule's provider
 * method. Each get() builds its answer again through the provider and the module, since no value
 * is stored here. The static proxy performs the module call for a given Retrofit. Both paths throw
 * on null.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.GalleryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesGalleryApi$app_releaseFactory
    implements Factory<GalleryApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesGalleryApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GalleryApi get() {
    // checkNotNull throws a NullPointerException carrying the message below if the module returns
    // null, so callers never see a null GalleryApi.
    return Preconditions.checkNotNull(
        module.providesGalleryApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesGalleryApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesGalleryApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesGalleryApi$app_release(Retrofit)}. */
  public static GalleryApi providesGalleryApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // Bypasses the provider and applies the same null check to the module's result.
    return Preconditions.checkNotNull(
        instance.providesGalleryApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
