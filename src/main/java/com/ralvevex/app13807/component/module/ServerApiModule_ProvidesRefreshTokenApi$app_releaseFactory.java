/*
 * Supplies a RefreshTokenApi by passing a Retrofit from retrofitProvider to ServerApiModule's
 * provider method. Each get() repeats the lookup and the module call, because no instance is kept
 * in this class. The static proxy covers callers that already hold a Retrofit. Both entry points
 * refuse to return null and throw instead.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory
    implements Factory<RefreshTokenApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshTokenApi get() {
    // If the module's result is null, checkNotNull throws a NullPointerException with the message
    // below and nothing is returned.
    return Preconditions.checkNotNull(
        module.providesRefreshTokenApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesRefreshTokenApi$app_release(Retrofit)}. */
  public static RefreshTokenApi providesRefreshTokenApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // The caller's Retrofit goes straight to the module, skipping the provider but keeping the
    // null check.
    return Preconditions.checkNotNull(
        instance.providesRefreshTokenApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
