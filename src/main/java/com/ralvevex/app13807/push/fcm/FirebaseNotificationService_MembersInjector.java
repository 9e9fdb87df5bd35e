/*
 * Sets the three fields that a FirebaseNotificationService needs after it has been built, taking
 * each value from a Dagger provider: a NotificationHandler, SharedPreferences and an
 * AppConfigRepository. The constructor, or the create factory, keeps the three providers. Each
 * injectMembers call takes one value from every provider and passes it to the matching static
 * setter, which writes the service's field directly. The static setters can also be called alone
 * to set a single field without any provider.
 */
package com.ralvevex.app13807.push.fcm;

import android.content.SharedPreferences;

import com.ralvevex.app13807.component.network.repository.AppConfigRepository;
import com.ralvevex.app13807.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationService_MembersInjector implements MembersInjector<FirebaseNotificationService> {
  private final Provider<NotificationHandler> notificationHandlerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public FirebaseNotificationService_MembersInjector(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.notificationHandlerProvider = notificationHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<NotificationHandler> notificationHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new FirebaseNotificationService_MembersInjector(
        notificationHandlerProvider, sharedPreferencesProvider, appConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    // get() is called on every injection, so the provider decides whether services share one
    // instance or each get their own.
    injectNotificationHandler(instance, notificationHandlerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  public static void injectNotificationHandler(FirebaseNotificationService instance,
      NotificationHandler notificationHandler) {
    // Writes the field without a setter method, so the field must be visible from this package.
    instance.notificationHandler = notificationHandler;
  }

  public static void injectSharedPreferences(FirebaseNotificationService instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAppConfigRepository(FirebaseNotificationService instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
