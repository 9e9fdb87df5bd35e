/*
 * Provides a singleton GalleryLastPageStorage that keeps a single int page under one fixed
 * SharedPreferences key, with save, read and clear.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences

import com.ralvevex.app13807.component.GalleryLastPageStorage

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class GalleryLastPageStorageModule {

    @Provides
    @Singleton
    fun provideGalleryLastPageStorage(sharedPreferences: SharedPreferences) : GalleryLastPageStorage {
        return object : GalleryLastPageStorage{
            private val key = "GalleryPage_key"

            override fun savePage(page: Int) {
                sharedPreferences.edit().putInt(key, page).apply()
            }

            /**
             * Returns -1 when no page is saved, both before any savePage and after clearPage, so
             * callers must read -1 as no saved page.
             */
            override fun getPage(): Int = sharedPreferences.getInt(key, -1)

            override fun clearPage() {
                sharedPreferences.edit().remove(key).apply()
            }
        }
    }

}
