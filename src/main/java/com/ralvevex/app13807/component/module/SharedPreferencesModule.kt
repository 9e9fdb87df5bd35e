/*
 * Provides the app-wide default SharedPreferences as a singleton, obtained from the Application so
 * it is not tied to any single screen.
 */
package com.ralvevex.app13807.component.module

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SharedPreferencesModule {
    @Provides
    @Singleton
    internal fun provideSharedPreferences(application: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }
}
