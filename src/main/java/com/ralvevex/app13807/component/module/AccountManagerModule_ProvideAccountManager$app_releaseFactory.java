/*
 * Supplies an AccountManager by passing shared preferences, an UnreadMessagesConfig and a Gson
 * instance to AccountManagerModule. The factory keeps one Provider for each dependency. get()
 * resolves all three and passes them to the static helper, which calls the module and rejects a
 * null result. Nothing is cached here, so every get() asks each provider again and calls the
 * module method again.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.AccountManager;
import com.ralvevex.app13807.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManager$app_releaseFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  public AccountManagerModule_ProvideAccountManager$app_releaseFactory(AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountManager get() {
    // Java evaluates arguments left to right, so preferences are resolved before the config and
    // Gson. If a provider throws, the later providers are not asked and the module is not reached.
    return provideAccountManager$app_release(module, sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get());
  }

  public static AccountManagerModule_ProvideAccountManager$app_releaseFactory create(AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider, Provider<Gson> gsonProvider) {
    return new AccountManagerModule_ProvideAccountManager$app_releaseFactory(module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  public static AccountManager provideAccountManager$app_release(AccountManagerModule instance,
      SharedPreferences sharedPreferences, UnreadMessagesConfig unreadMessagesConfig, Gson gson) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on to dependents.
    return Preconditions.checkNotNull(instance.provideAccountManager$app_release(sharedPreferences, unreadMessagesConfig, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
