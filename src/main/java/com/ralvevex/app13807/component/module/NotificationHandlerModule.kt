/*
 * Provides one shared NotificationHandler. Dagger supplies its context, account, menu and app
 * config storage, Gson and unread-message settings.
 */
package com.ralvevex.app13807.component.module

import android.content.Context
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.AppConfigStorage
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.component.notification.NotificationHandler
import com.ralvevex.app13807.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotificationHandlerModule {

    @Provides
    @Singleton
    internal fun provideNotificationHandler(context: Context,
                                            accountManager: AccountManager,
                                            menuConfigStorage: MenuConfigStorage,
                                            appConfigStorage: AppConfigStorage,
                                            gson: Gson,
                                            unreadMessagesConfig: UnreadMessagesConfig): NotificationHandler {
        // Arguments are passed in the order the NotificationHandler constructor declares. Swapping
        // two of the same type would still compile, so keep them in order.
        return NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig)
    }
}
