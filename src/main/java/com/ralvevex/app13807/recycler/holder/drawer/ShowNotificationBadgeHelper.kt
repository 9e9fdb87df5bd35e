/*
 * Shows the drawer badge only for CHAT items with a positive counter, and styles it from the
 * caller's colors.
 */
package com.ralvevex.app13807.recycler.holder.drawer

import com.ralvevex.app13807.model.DrawerItem
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.view.NotificationBadgeView

internal fun showNotificationBadgeIfNeed(item: DrawerItem, brandColor: Int,
                                        textColor: Int, notificationBadgeView: NotificationBadgeView) {
    val counter = item.counter
    notificationBadgeView.visibleIf(item.type == NavigationItem.MenuType.CHAT && counter > 0)
    // Count and colors are written only while the badge is shown. For example, a CHAT item with
    // counter 3 gets "3", while counter 0 or a non-CHAT type hides the badge without writing it.
    if (notificationBadgeView.isVisible()) {
        notificationBadgeView.setNotificationCount(counter)
        notificationBadgeView.setBadgeColor(brandColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
