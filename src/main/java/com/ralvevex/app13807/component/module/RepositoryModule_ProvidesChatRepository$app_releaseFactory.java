/*
 * Gives Dagger a ChatRepository by combining a ChatApi and a TokenErrorHandler, each drawn from
 * its own provider, through RepositoryModule's provides method. The three references are final and
 * set once. get() does the work each time it is called, with no caching of its own.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.ChatApi;
import com.ralvevex.app13807.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  private final Provider<ChatApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Takes the providers themselves rather than resolved values, so the ChatApi and the handler are
   * not created until get() runs.
   */
  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<ChatApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ChatRepository get() {
    return providesChatRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<ChatApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * The null check makes a module method that returns null fail at once with a
   * NullPointerException.
   */
  public static ChatRepository providesChatRepository$app_release(RepositoryModule instance, ChatApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesChatRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
