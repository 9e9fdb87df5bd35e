/*
 * Returns a GalleryLastPageStorage that GalleryLastPageStorageModule builds from shared
 * preferences. The module and the preferences provider are fixed at construction. get() reads the
 * provider again on each call and forwards the value to the static helper. There a null from the
 * module becomes a NullPointerException with the fixed message, rather than being handed to
 * dependents.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.GalleryLastPageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory implements Factory<GalleryLastPageStorage> {
  private final GalleryLastPageStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryLastPageStorage get() {
    return provideGalleryLastPageStorage(module, sharedPreferencesProvider.get());
  }

  public static GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory create(
      GalleryLastPageStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(module, sharedPreferencesProvider);
  }

  /**
   * Callers that already hold SharedPreferences can call this directly and skip the provider, and
   * they get the same null check.
   */
  public static GalleryLastPageStorage provideGalleryLastPageStorage(
      GalleryLastPageStorageModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideGalleryLastPageStorage(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
