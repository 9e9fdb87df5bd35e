/*
 * Supplies an AppConfigRepository to Dagger by pulling an AppConfigApi and a TokenErrorHandler
 * from their providers and passing both to RepositoryModule's provides method. The module and both
 * providers are fixed at construction, and every get() call resolves the providers again. Whether
 * instances are shared therefore depends on those providers and on the module method, not on this
 * class.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.AppConfigApi;
import com.ralvevex.app13807.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  private final Provider<AppConfigApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<AppConfigApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Resolves the API first and then the token handler, in argument order. A null provider field
   * surfaces here as a NullPointerException, not in the constructor.
   */
  @Override
  public AppConfigRepository get() {
    return providesAppConfigRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<AppConfigApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  public static AppConfigRepository providesAppConfigRepository$app_release(RepositoryModule instance, AppConfigApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesAppConfigRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
