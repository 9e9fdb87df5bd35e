/*
 * Supplies a FileApi by giving ServerApiModule's provider method the Retrofit from
 * retrofitProvider. get() performs the lookup and the module call on every invocation, with no
 * caching in this class. The static proxy takes an existing Retrofit instead. Null results are
 * rejected by throwing.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFileApi$app_releaseFactory implements Factory<FileApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFileApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileApi get() {
    // A null FileApi makes checkNotNull throw a NullPointerException with the message below
    // instead of returning.
    return Preconditions.checkNotNull(
        module.providesFileApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFileApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFileApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFileApi$app_release(Retrofit)}. */
  public static FileApi providesFileApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    // Here the Retrofit comes from the caller, so retrofitProvider is not consulted.
    return Preconditions.checkNotNull(
        instance.providesFileApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
