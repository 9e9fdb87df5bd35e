/*
 * Supplies a GalleryRepository by collecting three inputs from providers, a GalleryApi, a
 * TokenErrorHandler and a SharedPreferences, and passing them in that order to RepositoryModule,
 * whose result must not be null. Besides the API and handler, this factory also carries a
 * preferences provider, and all four references are fixed at construction. Each get() call
 * resolves every provider again and calls the module method again.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.GalleryApi;
import com.ralvevex.app13807.component.network.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesGalleryRepository$app_releaseFactory implements Factory<GalleryRepository> {
  private final RepositoryModule module;

  private final Provider<GalleryApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<GalleryApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Providers are queried left to right, first the API, then the handler, then the preferences, so
   * an exception from an earlier one prevents the later lookups.
   */
  @Override
  public GalleryRepository get() {
    return providesGalleryRepository$app_release(
        module, apiProvider.get(), tokenErrorHandlerProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesGalleryRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<GalleryApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(
        module, apiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider);
  }

  /**
   * The SharedPreferences parameter goes to the module unchanged as the third argument. A null
   * from the module raises a NullPointerException with the message below.
   */
  public static GalleryRepository providesGalleryRepository$app_release(
      RepositoryModule instance,
      GalleryApi api,
      TokenErrorHandler tokenErrorHandler,
      SharedPreferences propertiesPreferences) {
    return Preconditions.checkNotNull(
        instance.providesGalleryRepository$app_release(api, tokenErrorHandler, propertiesPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
