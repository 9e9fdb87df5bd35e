/*
 * Provides a MarketingPopupConfig from shared preferences via MarketingPopupConfigModule. The
 * factory holds the module and a preferences provider. get() resolves the provider each time and
 * passes the result to the static helper. The helper calls the module and throws a
 * NullPointerException with the fixed message in place of a null result.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
      MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MarketingPopupConfig get() {
    return provideSharePopupConfig$app_release(module, sharedPreferencesProvider.get());
  }

  public static MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(
      MarketingPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Construction only stores references, so neither the module nor the preferences are touched
    // until the first get().
    return new MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  public static MarketingPopupConfig provideSharePopupConfig$app_release(
      MarketingPopupConfigModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideSharePopupConfig$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
