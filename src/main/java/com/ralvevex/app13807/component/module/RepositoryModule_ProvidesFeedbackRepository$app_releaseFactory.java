/*
 * Turns a FeedbackApi and a TokenErrorHandler, each obtained from a Provider, into a
 * FeedbackRepository by calling RepositoryModule, and stops with an exception if that call returns
 * null. The module and providers are captured once and never change. Each get() call runs the
 * lookups and the module method again.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.FeedbackApi;
import com.ralvevex.app13807.component.network.repository.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<FeedbackApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<FeedbackApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Arguments are evaluated left to right, so the FeedbackApi provider is asked before the handler
   * provider, and an exception from the first skips the second.
   */
  @Override
  public FeedbackRepository get() {
    return providesFeedbackRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<FeedbackApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Throws a NullPointerException with the message below rather than returning null.
   */
  public static FeedbackRepository providesFeedbackRepository$app_release(RepositoryModule instance, FeedbackApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesFeedbackRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
