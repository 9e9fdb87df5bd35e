/*
 * Supplies an EventApi by feeding a Retrofit from its provider into ServerApiModule's provider
 * method. get() repeats both steps on each call, since no instance is kept here. The static proxy
 * accepts a Retrofit directly. Both entry points throw rather than return null.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesEventApi$app_releaseFactory
    implements Factory<EventApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesEventApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventApi get() {
    // A null EventApi from the module causes checkNotNull to throw a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesEventApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesEventApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesEventApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesEventApi$app_release(Retrofit)}. */
  public static EventApi providesEventApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    // The caller's Retrofit replaces the provider lookup, and the module call and null check match
    // get().
    return Preconditions.checkNotNull(
        instance.providesEventApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
