/*
 * Delivers a MyAccountRepository to Dagger. get() takes a MyAccountApi and a TokenErrorHandler
 * from their providers, hands both to RepositoryModule, and throws if the module returns null. The
 * module and providers are stored once in final fields, and every get() repeats the lookups and
 * the module call.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.MyAccountApi;
import com.ralvevex.app13807.component.network.repository.MyAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory implements Factory<MyAccountRepository> {
  private final RepositoryModule module;

  private final Provider<MyAccountApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Accepts providers rather than values, so nothing is resolved until the first get(). Null
   * arguments are not rejected here.
   */
  public RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<MyAccountApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public MyAccountRepository get() {
    return providesMyAccountRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<MyAccountApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Static so the module call and null check can run without building a factory. A null result
   * throws a NullPointerException with the message below.
   */
  public static MyAccountRepository providesMyAccountRepository$app_release(RepositoryModule instance, MyAccountApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesMyAccountRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
