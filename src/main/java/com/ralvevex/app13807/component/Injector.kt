/*
 * Dagger singleton component that builds the app's object graph from the listed modules. It
 * injects fields into a base activity, three services and RetrofitException instances, and exposes
 * three repositories and the notification handler for direct lookup. Bindings declared @Singleton
 * in these modules exist once per Injector instance, so the app must create and keep a single
 * component to share them.
 */
package com.ralvevex.app13807.component

import com.ralvevex.app13807.UserLocationService
import com.ralvevex.app13807.activity.base.BaseActivity
import com.ralvevex.app13807.component.module.AccountManagerModule
import com.ralvevex.app13807.component.module.AppConfigStorageModule
import com.ralvevex.app13807.component.module.AppIdStorageModule
import com.ralvevex.app13807.component.module.AppModule
import com.ralvevex.app13807.component.module.CurrenciesModule
import com.ralvevex.app13807.component.module.GalleryLastPageStorageModule
import com.ralvevex.app13807.component.module.LoginPopupConfigModule
import com.ralvevex.app13807.component.module.MarketingPopupConfigModule
import com.ralvevex.app13807.component.module.MenuConfigStorageModule
import com.ralvevex.app13807.component.module.NotificationHandlerModule
import com.ralvevex.app13807.component.module.ProductCartManagerModule
import com.ralvevex.app13807.component.module.RepositoryModule
import com.ralvevex.app13807.component.module.RestModule
import com.ralvevex.app13807.component.module.ServerApiModule
import com.ralvevex.app13807.component.module.SharedPreferencesModule
import com.ralvevex.app13807.component.module.TokenErrorHandlerModule
import com.ralvevex.app13807.component.module.UnreadChatNotificationModule
import com.ralvevex.app13807.component.network.RetrofitException
import com.ralvevex.app13807.component.network.repository.AppConfigRepository
import com.ralvevex.app13807.component.network.repository.FileRepository
import com.ralvevex.app13807.component.network.repository.MyAccountRepository
import com.ralvevex.app13807.component.notification.NotificationHandler
import com.ralvevex.app13807.push.fcm.FirebaseNotificationService
import com.ralvevex.app13807.service.ChatService

import dagger.Component

import javax.inject.Singleton

/**
 * Every binding an injection target needs must come from one of these modules, or Dagger fails at
 * compile time; AppModule takes an Application, so the builder must be given an AppModule
 * instance.
 */
@Singleton
@Component(modules = [
    (AccountManagerModule::class),
    (MarketingPopupConfigModule::class),
    (AppModule::class),
    (LoginPopupConfigModule::class),
    (UnreadChatNotificationModule::class),
    (AppConfigStorageModule::class),
    (MenuConfigStorageModule::class),
    (RepositoryModule::class),
    (TokenErrorHandlerModule::class),
    (RestModule::class),
    (ServerApiModule::class),
    (SharedPreferencesModule::class),
    (ProductCartManagerModule::class),
    (CurrenciesModule::class),
    (NotificationHandlerModule::class),
    (AppIdStorageModule::class),
    (GalleryLastPageStorageModule::class)
])
interface Injector {

    // activities
    fun inject(baseActivity: BaseActivity)

    // services
    fun inject(locationService: UserLocationService)

    /**
     * Services are created by the platform rather than by Dagger, so their fields are filled after
     * construction through these calls.
     */
    fun inject(notificationService: FirebaseNotificationService)

    fun inject(chatService: ChatService)

    // components
    fun inject(retrofitException: RetrofitException)

    /**
     * Provision methods return bindings from the graph with whatever scope their module gives
     * them.
     */
    fun appConfigRepository(): AppConfigRepository

    fun myAccountRepository(): MyAccountRepository

    fun fileRepository(): FileRepository

    fun notificationHandler(): NotificationHandler
}
