/*
 * Sets the AccountManager and NotificationHandler fields of a ChatService after it has been built,
 * taking each value from a Dagger provider. The constructor, or create, keeps the two providers.
 * Each injectMembers call takes one value from each provider and writes it through the matching
 * static setter, starting with the account manager. The static setters write the fields directly
 * and can be used alone.
 */
package com.ralvevex.app13807.service;

import com.ralvevex.app13807.component.AccountManager;
import com.ralvevex.app13807.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatService_MembersInjector implements MembersInjector<ChatService> {
  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public ChatService_MembersInjector(Provider<AccountManager> mAccountManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  public static MembersInjector<ChatService> create(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new ChatService_MembersInjector(mAccountManagerProvider, mNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(ChatService instance) {
    // Values are fetched on every call, so the provider decides whether services share one
    // instance.
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  public static void injectMAccountManager(ChatService instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMNotificationHandler(ChatService instance,
      NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
