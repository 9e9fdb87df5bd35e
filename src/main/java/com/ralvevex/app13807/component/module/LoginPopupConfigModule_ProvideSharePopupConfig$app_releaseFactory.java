/*
 * Supplies a LoginPopupConfig by passing shared preferences to LoginPopupConfigModule through its
 * provideSharePopupConfig$app_release method. get() resolves the preferences provider on each call
 * and hands the value to the static helper. The helper calls the module and throws a
 * NullPointerException with the shown message when the module returns null.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.stat.LoginPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory implements Factory<LoginPopupConfig> {
  private final LoginPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
      LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LoginPopupConfig get() {
    return provideSharePopupConfig$app_release(module, sharedPreferencesProvider.get());
  }

  public static LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(
      LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(module, sharedPreferencesProvider);
  }

  public static LoginPopupConfig provideSharePopupConfig$app_release(
      LoginPopupConfigModule instance, SharedPreferences sharedPreferences) {
    // The check runs on every call, so a module that returns null only sometimes fails at that
    // call, not when the factory is built.
    return Preconditions.checkNotNull(instance.provideSharePopupConfig$app_release(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
