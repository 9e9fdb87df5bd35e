/*
 * Provides an OkHttp Cache by handing the Application from its provider to RestModule and throwing
 * if the module returns null. The factory keeps only the module and that provider, and it resolves
 * the Application again each time get() runs.
 */
package com.ralvevex.app13807.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class RestModule_ProvideOkHttpCache$app_releaseFactory implements Factory<Cache> {
  private final RestModule module;

  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCache$app_releaseFactory(RestModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call invokes the module method again, so any reuse of one Cache depends on code outside
   * this class.
   */
  @Override
  public Cache get() {
    return provideOkHttpCache$app_release(module, applicationProvider.get());
  }

  public static RestModule_ProvideOkHttpCache$app_releaseFactory create(RestModule module, Provider<Application> applicationProvider) {
    return new RestModule_ProvideOkHttpCache$app_releaseFactory(module, applicationProvider);
  }

  public static Cache provideOkHttpCache$app_release(RestModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpCache$app_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
