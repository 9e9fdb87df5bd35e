/*
 * Holds one menu entry: an optional icon id and menu type, a title, an item id, a mutable counter
 * and a Runnable to call on click.
 */
package com.ralvevex.app13807.model

import com.ralvevex.app13807.model.settings.NavigationItem

data class DrawerItem(val iconId: Int?,
                      val title: String,
                      val type: NavigationItem.MenuType?,
                      val itemId: Int,
                      var counter: Int,
                      val onClickedListener: Runnable)
