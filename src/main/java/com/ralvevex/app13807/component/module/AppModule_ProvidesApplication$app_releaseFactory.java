/*
 * Returns the Application held by AppModule. get() needs no other dependency and simply asks the
 * module, and the static helper throws a NullPointerException on a null result instead of
 * returning it.
 */
package com.ralvevex.app13807.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_releaseFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication$app_release(module);
  }

  public static AppModule_ProvidesApplication$app_releaseFactory create(AppModule module) {
    // Creating the factory does not touch the module; the module is first called from get().
    return new AppModule_ProvidesApplication$app_releaseFactory(module);
  }

  public static Application providesApplication$app_release(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesApplication$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
