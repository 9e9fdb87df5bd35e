/*
 * Supplies a FeedApi by resolving a Retrofit and passing it to ServerApiModule's provider method.
 * Every get() calls the provider and the module again, and this class holds no cached FeedApi. The
 * static proxy works from a Retrofit the caller already owns. A null from the module raises an
 * exception on either path.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.FeedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedApi$app_releaseFactory implements Factory<FeedApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApi get() {
    // checkNotNull throws a NullPointerException with the message below if the module hands back
    // null.
    return Preconditions.checkNotNull(
        module.providesFeedApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFeedApi$app_release(Retrofit)}. */
  public static FeedApi providesFeedApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    // Avoids the provider and passes the supplied Retrofit straight to the module.
    return Preconditions.checkNotNull(
        instance.providesFeedApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
