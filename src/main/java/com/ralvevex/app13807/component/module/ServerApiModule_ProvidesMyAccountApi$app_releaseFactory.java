/*
 * Supplies a MyAccountApi by handing the Retrofit resolved from its provider to ServerApiModule's
 * provider method. This class caches nothing, so every get() asks the provider and the module
 * again. The static proxy runs the same module call on a Retrofit the caller passes in. A null
 * result throws on either path.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.MyAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesMyAccountApi$app_releaseFactory
    implements Factory<MyAccountApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyAccountApi get() {
    // Retrofit is resolved before the module runs. A null return then makes checkNotNull throw a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesMyAccountApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesMyAccountApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesMyAccountApi$app_release(Retrofit)}. */
  public static MyAccountApi providesMyAccountApi$app_release(
      ServerApiModule instance, Retrofit retrofit) {
    // Uses the given Retrofit directly, with the same non-null requirement as get().
    return Preconditions.checkNotNull(
        instance.providesMyAccountApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
