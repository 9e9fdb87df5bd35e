/*
 * Provides an AddonRepository by passing an AddonApi and a TokenErrorHandler to RepositoryModule.
 * The factory stores the module and both providers. get() resolves the API first and the token
 * error handler second, then calls the static helper. The helper calls the module and throws a
 * NullPointerException with the shown message if the module returns null.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.AddonApi;
import com.ralvevex.app13807.component.network.repository.AddonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAddonRepository$app_releaseFactory implements Factory<AddonRepository> {
  private final RepositoryModule module;

  private final Provider<AddonApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAddonRepository$app_releaseFactory(RepositoryModule module,
      Provider<AddonApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AddonRepository get() {
    return providesAddonRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesAddonRepository$app_releaseFactory create(
      RepositoryModule module, Provider<AddonApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAddonRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  public static AddonRepository providesAddonRepository$app_release(RepositoryModule instance,
      AddonApi api, TokenErrorHandler tokenErrorHandler) {
    // Callers that already have the API and the handler can call this directly; it makes the same
    // module call and null check as get().
    return Preconditions.checkNotNull(instance.providesAddonRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
