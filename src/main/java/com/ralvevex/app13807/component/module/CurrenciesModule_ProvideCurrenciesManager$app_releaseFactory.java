/*
 * Creates a CurrenciesManager by passing shared preferences to CurrenciesModule. The factory
 * stores the module and one preferences provider. get() resolves that provider each time and goes
 * through the static helper, which calls the module and throws a NullPointerException if the
 * module returns null.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // No result is cached here, so two get() calls invoke the module twice; any sharing must come
    // from the module or from whatever wraps this factory.
    return provideCurrenciesManager$app_release(module, sharedPreferencesProvider.get());
  }

  public static CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory create(
      CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(module, sharedPreferencesProvider);
  }

  public static CurrenciesManager provideCurrenciesManager$app_release(CurrenciesModule instance,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideCurrenciesManager$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
