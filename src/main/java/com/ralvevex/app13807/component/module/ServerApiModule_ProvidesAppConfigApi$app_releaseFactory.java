/*
 * Supplies an AppConfigApi by passing a Retrofit from its provider to ServerApiModule's provider
 * method. The module method runs on every get(), and this class does not remember earlier results.
 * The static proxy takes a Retrofit directly for callers that already hold one. Both entry points
 * refuse a null return by throwing.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAppConfigApi$app_releaseFactory
    implements Factory<AppConfigApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppConfigApi get() {
    // Retrofit is resolved first. The module's result then passes through checkNotNull, which
    // throws a NullPointerException with the message below if it is null.
    return Preconditions.checkNotNull(
        module.providesAppConfigApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAppConfigApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesAppConfigApi$app_release(Retrofit)}. */
  public static AppConfigApi providesAppConfigApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // Identical null handling to get(), using the given Retrofit instead of asking the provider.
    return Preconditions.checkNotNull(
        instance.providesAppConfigApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
