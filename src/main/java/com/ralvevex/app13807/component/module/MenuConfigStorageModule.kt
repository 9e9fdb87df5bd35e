/*
 * Builds the app-wide MenuConfigStorage, which saves a menu config and its navigation items as two
 * JSON strings in SharedPreferences using Gson and reads them back through cached properties.
 * store writes both keys and then resets the shared cache manager, so the next property read
 * parses the new JSON. disposeCache only does the reset. The lookup methods all search the cached
 * navigation item list.
 */
package com.ralvevex.app13807.component.module

import android.content.SharedPreferences
import com.ralvevex.app13807.component.MenuConfigStorage
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.settings.menu.MenuConfig
import com.ralvevex.app13807.util.ListParameterizedType
import com.ralvevex.app13807.util.ResettableLazyManager
import com.ralvevex.app13807.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MenuConfigStorageModule {

    companion object {
        /**
         * Each key holds a Gson JSON string: this one holds the whole MenuConfig.
         */
        private val MENU_CONFIG_PREF: String = "MENU_CONFIG_PREF"
        /**
         * This key holds a copy of the config's navigationItems, stored separately so the list can
         * be parsed on its own.
         */
        private val NAVIGATION_ITEMS_PREF: String = "NAVIGATION_ITEMS_PREF"
    }

    @Provides
    @Singleton
    internal fun provideMenuConfigStorage(sharedPreferences: SharedPreferences,
                                          gson: Gson): MenuConfigStorage {
        // The implementation is an anonymous object. Its cache manager and lazy values live for as
        // long as the singleton does.
        return object : MenuConfigStorage {

            /**
             * Both lazy properties are given this manager. store and disposeCache call reset on it
             * so that stale parsed values are dropped.
             */
            private val resettableLazyManager = ResettableLazyManager()

            override val menuConfig: MenuConfig by resettableLazy(resettableLazyManager) {
                // This throws if nothing has been stored yet, because Gson returns null for a null
                // string. Check isValid first.
                restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java)!!
            }

            override val navigationItems: MutableList<NavigationItem> by resettableLazy(resettableLazyManager) {
                // The list is copied into a new mutable list, so edits to it change only this
                // cached copy until the next reset.
                mutableListOf<NavigationItem>().apply { addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java)) }
            }

            override val isValid: Boolean get() {
                // This re-reads the preference on every call instead of using the cached
                // menuConfig, so it never throws when the key is absent.
                return restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java) != null &&
                        navigationItems.isNotEmpty()
            }

            override fun store(menuConfig: MenuConfig) {
                storeJsonObject(menuConfig, MENU_CONFIG_PREF)
                storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)
                // The reset comes after both writes. SharedPreferences.apply updates memory at
                // once, so a re-parse after the reset sees the new values.
                resettableLazyManager.reset()
            }

            override fun disposeCache() = resettableLazyManager.reset()

            /**
             * first throws NoSuchElementException when no item has this type.
             */
            override fun findNavigationItemTitleByType(type: NavigationItem.MenuType): String = navigationItems.first { it.type == type }.name

            override fun findNavigationItemTitleById(itemId: Int):String = navigationItems.first { it.itemId == itemId }.name

            /**
             * This is the non-throwing lookup: it returns null when no item matches.
             */
            override fun findNavigationItemId(type: NavigationItem.MenuType): Int? {
                return navigationItems.firstOrNull { it.type == type }?.itemId
            }

            private fun storeJsonObject(src: Any?, key: String) {
                gson.toJson(src)
                        .apply {
                            sharedPreferences
                                    .edit()
                                    .putString(key, this)
                                    .apply()
                        }
            }

            private fun<T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
                // A missing key gives null here, and Gson turns a null string into a null result.
                return sharedPreferences.getString(key, null)
                        .let { gson.fromJson(it, classOfT) }
            }

            private fun<T> restoreJsonList(key: String, classOfT: Class<T>): List<T> {
                return sharedPreferences.getString(key, "")
                        .let { gson.fromJson<List<T>>(it, ListParameterizedType(classOfT)) }
            }
        }
    }
}
