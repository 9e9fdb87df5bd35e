/*
 * Produces EventRepository objects on request. get() asks the EventApi provider and then the
 * TokenErrorHandler provider for values, passes them to RepositoryModule, and checks that the
 * result is not null. Construction only records the module and the two providers, so the
 * dependencies are resolved lazily, with a fresh lookup on each get() call.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.EventApi;
import com.ralvevex.app13807.component.network.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventRepository$app_releaseFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  private final Provider<EventApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesEventRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<EventApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Two calls to get() invoke the module method twice. Whether they yield the same repository
   * depends on the module and the providers.
   */
  @Override
  public EventRepository get() {
    return providesEventRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesEventRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<EventApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesEventRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below.
   */
  public static EventRepository providesEventRepository$app_release(RepositoryModule instance, EventApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesEventRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
