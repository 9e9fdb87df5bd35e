/*
 * Supplies a ChatApi by passing the Retrofit obtained from its provider into ServerApiModule's
 * provider method. Nothing is cached in this class, so each get() invokes the provider and the
 * module anew. The static proxy repeats the module call for an already resolved Retrofit. Null
 * results are turned into exceptions on both paths.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesChatApi$app_releaseFactory
    implements Factory<ChatApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesChatApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    // The module's return value must be non-null. Otherwise checkNotNull throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesChatApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesChatApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesChatApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesChatApi$app_release(Retrofit)}. */
  public static ChatApi providesChatApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    // Uses the caller's Retrofit rather than the provider and keeps the same null check.
    return Preconditions.checkNotNull(
        instance.providesChatApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
