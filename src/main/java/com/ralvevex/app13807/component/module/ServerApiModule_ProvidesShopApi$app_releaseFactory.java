/*
 * Supplies a ShopApi by feeding the Retrofit from its provider into ServerApiModule's provider
 * method. get() resolves Retrofit and calls the module afresh each time, with no caching here. The
 * static proxy accepts a Retrofit directly. Null results become exceptions on both paths.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.ShopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesShopApi$app_releaseFactory implements Factory<ShopApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesShopApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopApi get() {
    // A null ShopApi from the module makes checkNotNull throw a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesShopApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesShopApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesShopApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesShopApi$app_release(Retrofit)}. */
  public static ShopApi providesShopApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    // Takes the caller's Retrofit in place of a provider lookup, and the null check is unchanged.
    return Preconditions.checkNotNull(
        instance.providesShopApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
