/*
 * Builds LikesConterSharePrefStorage directly through its constructor from shared preferences and
 * Gson, with no module involved. get() resolves both providers in order and calls newInstance, so
 * every call yields a new storage object.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikesConterSharePrefStorage_Factory implements Factory<LikesConterSharePrefStorage> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LikesConterSharePrefStorage_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LikesConterSharePrefStorage get() {
    return newInstance(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static LikesConterSharePrefStorage_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new LikesConterSharePrefStorage_Factory(sharedPreferencesProvider, gsonProvider);
  }

  public static LikesConterSharePrefStorage newInstance(SharedPreferences sharedPreferences,
      Gson gson) {
    // Unlike the module-based factories, this has no null check, because a constructor call cannot
    // produce null.
    return new LikesConterSharePrefStorage(sharedPreferences, gson);
  }
}
