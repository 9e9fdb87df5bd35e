/*
 * Supplies a FeedbackApi by passing the provider's Retrofit to ServerApiModule's provider method.
 * Because this class keeps no result, each get() repeats the provider lookup and the module call.
 * The static proxy does the same for a caller-held Retrofit. On both paths a null result ends in
 * an exception.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedbackApi$app_releaseFactory
    implements Factory<FeedbackApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApi get() {
    // The Retrofit is fetched first. If the module then returns null, checkNotNull throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesFeedbackApi$app_release(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerApiModule_ProvidesFeedbackApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServerApiModule#providesFeedbackApi$app_release(Retrofit)}. */
  public static FeedbackApi providesFeedbackApi$app_release(ServerApiModule instance, Retrofit retrofit) {
    // Same module call and null check as get(), but no provider lookup.
    return Preconditions.checkNotNull(
        instance.providesFeedbackApi$app_release(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
