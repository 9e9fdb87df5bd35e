/*
 * Contract for caching a menu configuration and finding navigation items in it by menu type or id;
 * the id lookup may return null.
 */
package com.ralvevex.app13807.component

import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.settings.menu.MenuConfig

interface MenuConfigStorage {

    fun store(menuConfig: MenuConfig)

    fun disposeCache()

    val menuConfig: MenuConfig

    fun findNavigationItemId(type: NavigationItem.MenuType): Int?

    fun findNavigationItemTitleByType(menuType: NavigationItem.MenuType): String

    fun findNavigationItemTitleById(itemId: Int): String

    val isValid: Boolean

    val navigationItems: List<NavigationItem>
}
