/*
 * Provides the application Context from AppModule with no other dependencies. Each get() calls the
 * module again, and a null answer makes the static helper throw a NullPointerException with the
 * shown message.
 */
package com.ralvevex.app13807.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContext$app_releaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContext$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // This class keeps no copy of the Context, so whether repeated calls return the same Context
    // depends only on the module.
    return providesApplicationContext$app_release(module);
  }

  public static AppModule_ProvidesApplicationContext$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationContext$app_releaseFactory(module);
  }

  public static Context providesApplicationContext$app_release(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesApplicationContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
