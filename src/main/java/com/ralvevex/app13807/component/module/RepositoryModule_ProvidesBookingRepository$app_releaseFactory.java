/*
 * Builds BookingRepository instances for Dagger. Each get() fetches a BookingApi and a
 * TokenErrorHandler from the injected providers, hands them to RepositoryModule, and rejects a
 * null result. No state changes after construction, and nothing is cached here.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.BookingApi;
import com.ralvevex.app13807.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  private final Provider<BookingApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<BookingApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public BookingRepository get() {
    return providesBookingRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  /**
   * Static equivalent of the constructor, storing the same three references without checking them.
   */
  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<BookingApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Callable without a factory instance. If the module method returns null,
   * Preconditions.checkNotNull throws a NullPointerException carrying the message below instead of
   * passing null on to the injection site.
   */
  public static BookingRepository providesBookingRepository$app_release(RepositoryModule instance, BookingApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesBookingRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
