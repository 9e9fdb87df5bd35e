/*
 * Supplies a SharedPreferences instance by resolving an Application from its provider and passing
 * it to SharedPreferencesModule's provider method. get() repeats the provider lookup and the
 * module call on every invocation, and this class keeps no result between calls. The static proxy
 * does the same for an Application the caller already holds. Both paths throw rather than return a
 * null SharedPreferences.
 */
package com.ralvevex.app13807.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory
    implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  /**
   * Asked only inside get(), never in the constructor or in create().
   */
  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched first and handed to the module. A null result makes checkNotNull
    // throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences$app_release(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and provider unchanged; the Application is not touched until get() runs.
   */
  public static SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory create(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(
        module, applicationProvider);
  }

  /**
   * Proxies {@link
   * SharedPreferencesModule#provideSharedPreferences$app_release(Application)}.
   */
  public static SharedPreferences provideSharedPreferences$app_release(
      SharedPreferencesModule instance, Application application) {
    // The caller's Application replaces the provider lookup, and the null check matches get().
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
