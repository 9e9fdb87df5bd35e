/*
 * Supplies an OkHttpClient by resolving an AccountManager, an AppIdStorage and a Cache from their
 * providers and passing them to RestModule's provider method. get() repeats this on every call,
 * and this class caches nothing. The static proxy makes the same module call for callers that
 * already hold the three values. Both paths turn a null result into an exception.
 */
package com.ralvevex.app13807.component.module;

import com.ralvevex.app13807.AppIdStorage;
import com.ralvevex.app13807.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  /**
   * Fixed at construction; every get() calls this one module instance.
   */
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClient$app_releaseFactory(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the account manager provider is asked first, then
    // app ID storage, then cache. If the module returns null, checkNotNull throws a
    // NullPointerException with the message below instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_release(
            accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and providers without calling them, so nothing is resolved until get()
   * runs.
   */
  public static RestModule_ProvideOkHttpClient$app_releaseFactory create(
      RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider,
      Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClient$app_releaseFactory(
        module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  /** Proxies {@link RestModule#provideOkHttpClient$app_release(AccountManager, AppIdStorage, Cache)}. */
  public static OkHttpClient provideOkHttpClient$app_release(
      RestModule instance,
      AccountManager accountManager,
      AppIdStorage appIdStorage,
      Cache cache) {
    // Caller passes already resolved values, so no provider is consulted here, but the null check
    // still applies.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient$app_release(accountManager, appIdStorage, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
