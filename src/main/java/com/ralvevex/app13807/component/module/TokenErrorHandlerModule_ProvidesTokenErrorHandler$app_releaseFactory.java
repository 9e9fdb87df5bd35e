/*
 * Dagger factory that builds a TokenErrorHandler by taking a RefreshTokenApi and an AccountManager
 * from their providers and passing them to the module's provides method. create() and the
 * constructor only store the module and providers, so no dependency is resolved until get() is
 * called. The static helper wraps the module call in a non-null check, so a null from the module
 * throws instead of entering the graph.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.AccountManager;
import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory
    implements Factory<TokenErrorHandler> {
  private final TokenErrorHandlerModule module;

  private final Provider<RefreshTokenApi> refreshTokenApiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> refreshTokenApiProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.refreshTokenApiProvider = refreshTokenApiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public TokenErrorHandler get() {
    // Both providers are queried again on every call, so whether the handler and its inputs are
    // shared is decided by the providers passed in, not here.
    return providesTokenErrorHandler$app_release(
        module, refreshTokenApiProvider.get(), accountManagerProvider.get());
  }

  public static TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory create(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> refreshTokenApiProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(
        module, refreshTokenApiProvider, accountManagerProvider);
  }

  public static TokenErrorHandler providesTokenErrorHandler$app_release(
      TokenErrorHandlerModule instance,
      RefreshTokenApi refreshTokenApi,
      AccountManager accountManager) {
    return Preconditions.checkNotNull(
        instance.providesTokenErrorHandler$app_release(refreshTokenApi, accountManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
