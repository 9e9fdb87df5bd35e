/*
 * Resolves a FeedApi and a TokenErrorHandler through Dagger providers and feeds them to
 * RepositoryModule to obtain a FeedRepository, refusing a null result. The factory holds only
 * final references to the module and the providers, and get() repeats the full lookup on every
 * call.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.FeedApi;
import com.ralvevex.app13807.component.network.repository.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedRepository$app_releaseFactory implements Factory<FeedRepository> {
  private final RepositoryModule module;

  private final Provider<FeedApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * No null checks are done here, so a missing module or provider shows up later as a
   * NullPointerException inside get().
   */
  public RepositoryModule_ProvidesFeedRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<FeedApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedRepository get() {
    return providesFeedRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesFeedRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<FeedApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Separates the module call and null check from the provider lookup, so callers that already
   * hold a FeedApi and a handler can build a repository directly.
   */
  public static FeedRepository providesFeedRepository$app_release(RepositoryModule instance, FeedApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesFeedRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
