/*
 * Provides a singleton AppIdStorage backed by SharedPreferences that stores an int app id and
 * falls back to 13807 when none is stored; isStored tells the two cases apart.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences

import com.ralvevex.app13807.AppIdStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppIdStorageModule {

    @Provides
    @Singleton
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage {
        return object : AppIdStorage {
            override fun store(appId: Int) {
                sharedPreferences.edit()
                        .putInt(APP_ID_PREF, appId)
                        .apply()
            }

            override fun getAppId(): Int {
                // The contains check and the getInt default give the same fallback, so a return of
                // 13807 does not show whether a value was stored; use isStored for that.
                return if (sharedPreferences.contains(APP_ID_PREF)) {
                    sharedPreferences.getInt(APP_ID_PREF, 13807)
                } else {
                    13807
                }
            }

            override fun isStored(): Boolean {
                return sharedPreferences.contains(APP_ID_PREF)
            }
        }
    }

    companion object {

        private const val APP_ID_PREF = "com.ralvevex.app13807::APP_ID_PREF"
    }
}
