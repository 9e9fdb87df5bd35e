/*
 * Provides a singleton UnreadMessagesConfig backed by the singleton SharedPreferences from
 * SharedPreferencesModule.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences
import com.ralvevex.app13807.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {

    @Provides
    @Singleton
    internal fun provideUnreadMessagesConfig(sharedPreferences: SharedPreferences): UnreadMessagesConfig {
        return UnreadMessagesConfig(sharedPreferences)
    }

}
