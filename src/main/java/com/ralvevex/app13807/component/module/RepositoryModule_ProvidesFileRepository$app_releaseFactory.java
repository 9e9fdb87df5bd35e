/*
 * Creates FileRepository values for injection. get() gathers a FileApi and a TokenErrorHandler
 * from their providers, calls RepositoryModule with them, and passes the result through a null
 * check. The factory cannot change after construction and does no caching, so the sharing of
 * instances is decided outside this class.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.component.network.TokenErrorHandler;
import com.ralvevex.app13807.component.network.api.FileApi;
import com.ralvevex.app13807.component.network.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFileRepository$app_releaseFactory implements Factory<FileRepository> {
  private final RepositoryModule module;

  private final Provider<FileApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * Stores the providers unresolved, so the FileApi and the handler are only requested when get()
   * runs.
   */
  public RepositoryModule_ProvidesFileRepository$app_releaseFactory(
      RepositoryModule module,
      Provider<FileApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FileRepository get() {
    return providesFileRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesFileRepository$app_releaseFactory create(
      RepositoryModule module,
      Provider<FileApi> apiProvider,
      Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesFileRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Works without a factory instance. A null from the module method becomes a NullPointerException
   * with the given message.
   */
  public static FileRepository providesFileRepository$app_release(RepositoryModule instance, FileApi api, TokenErrorHandler tokenErrorHandler) {
    return Preconditions.checkNotNull(
        instance.providesFileRepository$app_release(api, tokenErrorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
