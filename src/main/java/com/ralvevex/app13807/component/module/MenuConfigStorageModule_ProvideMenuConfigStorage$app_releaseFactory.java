/*
 * Creates a MenuConfigStorage by giving shared preferences and a Gson instance to
 * MenuConfigStorageModule. The constructor and create() store the module and two providers. get()
 * resolves preferences first and Gson second, because Java evaluates arguments left to right, and
 * then calls the static helper. That helper calls the module and throws a NullPointerException
 * with the shown message if the module returns null.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory implements Factory<MenuConfigStorage> {
  private final MenuConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
      MenuConfigStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MenuConfigStorage get() {
    return provideMenuConfigStorage$app_release(module, sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory create(
      MenuConfigStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(module, sharedPreferencesProvider, gsonProvider);
  }

  public static MenuConfigStorage provideMenuConfigStorage$app_release(
      MenuConfigStorageModule instance, SharedPreferences sharedPreferences, Gson gson) {
    // Callers that hold both dependencies can use this static method to build the storage without
    // providers; the null check is the same either way.
    return Preconditions.checkNotNull(instance.provideMenuConfigStorage$app_release(sharedPreferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
