/*
 * Binds one navigation drawer row: the title, a click action and an optional chat badge.
 * Subclasses supply two colors through getBackgroundColor and getTextColor, which bind reads first
 * and hands to showNotificationBadgeIfNeed.
 */
package com.ralvevex.app13807.recycler.holder.drawer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.DrawerItem
import com.ralvevex.app13807.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, protected val brandColor: Int) : RecyclerView.ViewHolder(itemView) {

    private val drawerItemView: TextView = itemView.findViewById(R.id.item_text)
    private val notificationBadgeView: NotificationBadgeView = itemView.findViewById(R.id.notification_badge_view)

    open fun bind(drawerItem: DrawerItem) {
        val backgroundColor = getBackgroundColor()
        val textColor = getTextColor()
        showNotificationBadgeIfNeed(drawerItem, backgroundColor, textColor, notificationBadgeView)
        drawerItemView.text = drawerItem.title
        // The listener is replaced on every bind, so a recycled holder runs the current item's
        // action rather than the previous item's.
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    abstract fun getBackgroundColor(): Int

    abstract fun getTextColor(): Int
}
