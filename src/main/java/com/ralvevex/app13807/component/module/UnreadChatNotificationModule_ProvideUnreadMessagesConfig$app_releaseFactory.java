/*
 * Dagger factory that builds an UnreadMessagesConfig from SharedPreferences by handing the
 * provider's value to the module's provides method. create() only stores the module and provider,
 * and nothing is resolved until get() runs.
 */
package com.ralvevex.app13807.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory
    implements Factory<UnreadMessagesConfig> {
  private final UnreadChatNotificationModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(
      UnreadChatNotificationModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UnreadMessagesConfig get() {
    // The preferences provider is queried on every call rather than once at construction.
    return provideUnreadMessagesConfig$app_release(module, sharedPreferencesProvider.get());
  }

  public static UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory
      create(
          UnreadChatNotificationModule module,
          Provider<SharedPreferences> sharedPreferencesProvider) {
    return new UnreadChatNotificationModule_ProvideUnreadMessagesConfig$app_releaseFactory(
        module, sharedPreferencesProvider);
  }

  public static UnreadMessagesConfig provideUnreadMessagesConfig$app_release(
      UnreadChatNotificationModule instance, SharedPreferences sharedPreferences) {
    // checkNotNull throws with this message if the module returns null, because the provides
    // method is not marked @Nullable, so callers of get() never receive null.
    return Preconditions.checkNotNull(
        instance.provideUnreadMessagesConfig$app_release(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
