/*
 * Supplies an AddonApi by taking a Retrofit from its provider and passing it to ServerApiModule's
 * provider method. Each get() resolves Retrofit and calls the module again, because this class
 * holds no cached value. The static proxy does the same for a Retrofit the caller already has. A
 * null result from either path raises an exception.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.AddonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAddonApi$app_releaseFactory implements Factory<AddonApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAddonApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddonApi get() {
    // A null AddonApi makes checkNotNull throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesAddonApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesAddonApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAddonApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesAddonApi$app_release(Retrofit)}. */
  public static AddonApi providesAddonApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    // The caller supplies the Retrofit here, so retrofitProvider is not involved, but the null
    // check is the same.
    return Preconditions.checkNotNull(
        instance.providesAddonApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
