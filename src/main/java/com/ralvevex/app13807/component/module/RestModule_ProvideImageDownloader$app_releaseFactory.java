/*
 * Supplies an ImageDownloader by taking a Picasso instance from its provider and passing it to
 * RestModule, rejecting a null result. The module and provider are fixed at construction, and
 * get() repeats the lookup on every call.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloader$app_releaseFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloader$app_releaseFactory(RestModule module, Provider<Picasso> picassoProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    return provideImageDownloader$app_release(module, picassoProvider.get());
  }

  public static RestModule_ProvideImageDownloader$app_releaseFactory create(RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloader$app_releaseFactory(module, picassoProvider);
  }

  /**
   * Usable with a Picasso already in hand. A null from the module becomes a NullPointerException
   * with the message below.
   */
  public static ImageDownloader provideImageDownloader$app_release(RestModule instance, Picasso picasso) {
    return Preconditions.checkNotNull(
        instance.provideImageDownloader$app_release(picasso), "Cannot return null from a non-@Nullable @Provides method");
  }
}
