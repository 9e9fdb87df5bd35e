/*
 * Gson maps menu settings from JSON, and the class derives display values from them: the first
 * appColors entry gives the parsed color, the first two give a gradient, and the navigation item
 * types tell whether shop or account entries exist.
 */
package com.ralvevex.app13807.model.settings.menu

import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.util.parseColor
import com.google.gson.annotations.SerializedName

data class MenuConfig(
        @SerializedName("navigationMenuItems")
        val navigationItems: List<NavigationItem>,
        @SerializedName("menuType")
        val menuType: MenuType,
        @SerializedName("appColors")
        val appColors: List<String>
) {
    // An empty first color counts as missing
    fun parsedColor() = parseColor(appColors[0].takeIf { it.isNotEmpty() }!!)

    /**
     * Needs at least two colors; with fewer, the index access throws.
     */
    fun gradient() = BrandGradient(appColors[0], appColors[1])

    fun isShopAvailable() = navigationItems.any { it.type == NavigationItem.MenuType.SHOP }
    fun isProfileAvailable() = navigationItems.any { it.type == NavigationItem.MenuType.MY_ACCOUNT }
}
