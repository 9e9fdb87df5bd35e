/*
 * Exposes RestModule's Gson method as a Dagger factory. It has no dependencies, so get() just
 * calls the module and throws a NullPointerException if the module returns null.
 */
package com.ralvevex.app13807.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGson$app_releaseFactory(RestModule module) {
    this.module = module;
  }

  /**
   * Calls the module afresh on each invocation, with no caching here.
   */
  @Override
  public Gson get() {
    return provideGson$app_release(module);
  }

  public static RestModule_ProvideGson$app_releaseFactory create(RestModule module) {
    return new RestModule_ProvideGson$app_releaseFactory(module);
  }

  public static Gson provideGson$app_release(RestModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
