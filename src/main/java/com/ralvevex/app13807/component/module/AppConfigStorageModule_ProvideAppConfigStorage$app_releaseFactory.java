/*
 * Builds an AppConfigStorage from shared preferences, a Gson instance and a CurrenciesManager by
 * calling AppConfigStorageModule. The constructor and create() only store the module and the three
 * providers. The work happens in get(), which takes a fresh value from each provider in parameter
 * order and forwards them to the static helper. The helper calls the module and throws a
 * NullPointerException when the module returns null, so get() does not return null.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.AppConfigStorage;
import com.ralvevex.app13807.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
      AppConfigStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider, Provider<CurrenciesManager> currenciesManagerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    return provideAppConfigStorage$app_release(module, sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get());
  }

  public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(
      AppConfigStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider, Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  public static AppConfigStorage provideAppConfigStorage$app_release(AppConfigStorageModule instance,
      SharedPreferences sharedPreferences, Gson gson, CurrenciesManager currenciesManager) {
    // Code that already holds the three dependencies can use this static form to get the storage
    // without providers, with the same null check.
    return Preconditions.checkNotNull(instance.provideAppConfigStorage$app_release(sharedPreferences, gson, currenciesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
