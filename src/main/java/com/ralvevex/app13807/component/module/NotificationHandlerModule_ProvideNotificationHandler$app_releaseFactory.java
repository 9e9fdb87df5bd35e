/*
 * Builds a NotificationHandler by passing six dependencies to NotificationHandlerModule: the
 * Context, AccountManager, MenuConfigStorage, AppConfigStorage, Gson and UnreadMessagesConfig. The
 * factory keeps one Provider for each dependency, fixed at construction. get() resolves all six
 * and hands them to the static helper, which calls the module and throws a NullPointerException on
 * a null result. Depending on what each provider does, one get() here can lead to further provider
 * and module calls.
 */
package com.ralvevex.app13807.component.module;

import android.content.Context;

import com.ralvevex.app13807.component.AccountManager;
import com.ralvevex.app13807.component.AppConfigStorage;
import com.ralvevex.app13807.component.MenuConfigStorage;
import com.ralvevex.app13807.component.notification.NotificationHandler;
import com.ralvevex.app13807.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  public NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(
      NotificationHandlerModule module, Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // Arguments are evaluated left to right, so dependencies are resolved in this order: context,
    // account manager, menu storage, app config storage, Gson, unread-messages config. If one
    // provider throws, the later ones are not called and the module is not reached.
    return provideNotificationHandler$app_release(module, contextProvider.get(), accountManagerProvider.get(), menuConfigStorageProvider.get(), appConfigStorageProvider.get(), gsonProvider.get(), unreadMessagesConfigProvider.get());
  }

  public static NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory create(
      NotificationHandlerModule module, Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider, Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    // Each provider has a distinct type argument, so passing them in the wrong order fails to
    // compile instead of wiring the wrong dependency.
    return new NotificationHandlerModule_ProvideNotificationHandler$app_releaseFactory(module, contextProvider, accountManagerProvider, menuConfigStorageProvider, appConfigStorageProvider, gsonProvider, unreadMessagesConfigProvider);
  }

  public static NotificationHandler provideNotificationHandler$app_release(
      NotificationHandlerModule instance, Context context, AccountManager accountManager,
      MenuConfigStorage menuConfigStorage, AppConfigStorage appConfigStorage, Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    // A null from the module throws here with the fixed message, so dependents do not receive a
    // null handler.
    return Preconditions.checkNotNull(instance.provideNotificationHandler$app_release(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
