/*
 * Produces an AppIdStorage from shared preferences through AppIdStorageModule. get() resolves the
 * preferences provider on every call and passes the result to the static helper. The helper calls
 * the module and throws a NullPointerException with a fixed message if the module returns null.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppIdStorage get() {
    return provideAppIdStorage$app_release(module, sharedPreferencesProvider.get());
  }

  public static AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory create(
      AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // create() and the constructor do the same thing: both only keep the references, so no
    // dependency is resolved until get() runs.
    return new AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(module, sharedPreferencesProvider);
  }

  public static AppIdStorage provideAppIdStorage$app_release(AppIdStorageModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideAppIdStorage$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
