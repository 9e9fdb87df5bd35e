/*
 * Wraps RepositoryModule's ShopRepository method as a Dagger factory. get() obtains a ShopApi and
 * a TokenErrorHandler from providers, passes them to the module, and rejects null. State is
 * limited to three final references set at construction, and nothing is cached between calls.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.ShopApi;
import com.ralvevex.app13807.component.network.repository.ShopRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesShopRepository$app_releaseFactory implements Factory<ShopRepository> {
  private final RepositoryModule module;

  private final Provider<ShopApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesShopRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<ShopApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  /**
   * Each call asks both providers again and calls the module again, with the API first and the
   * handler second.
   */
  @Override
  public ShopRepository get() {
    return providesShopRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, with no validation of the arguments.
   */
  public static RepositoryModule_ProvidesShopRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<ShopApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesShopRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * If the module method returns null, checkNotNull throws a NullPointerException with this
   * message.
   */
  public static ShopRepository providesShopRepository$app_release(RepositoryModule instance, ShopApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesShopRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
