/*
 * Describes one navigation menu entry with a menu kind, a display name and an item id, as read
 * from JSON by Gson.
 */
package com.ralvevex.app13807.model.settings

import com.google.gson.annotations.SerializedName

data class NavigationItem(
        @SerializedName("type")
        val type: MenuType,
        @SerializedName("name")
        val name: String,
        @SerializedName("itemId")
        val itemId: Int
) {

    /**
     * Gson matches each JSON value against these annotation strings, so a type of 3 maps to ABOUT.
     * A value that matches no constant gives null.
     */
    enum class MenuType {
        @SerializedName("0")
        FEED,
        @SerializedName("1")
        SHOP,
        @SerializedName("2")
        MY_ACCOUNT,
        @SerializedName("3")
        ABOUT,
        @SerializedName("4")
        GALLERY,
        @SerializedName("5")
        CHAT,
        @SerializedName("6")
        MY_SETTINGS,
        @SerializedName("7")
        BOOKING,
        @SerializedName("8")
        EVENTS,
        @SerializedName("9")
        TOURS,
        @SerializedName("10")
        ADDONS
    }

}
