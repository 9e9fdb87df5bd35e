/*
 * Gives drawer templates one required member, the drawer holder factory, and defaults for
 * everything else. The icon properties default to null and can be overridden. getItemDecorations,
 * drawerIconId and drawerTourIcon are final and stay an empty list, 0 and null for every subclass.
 */
package com.ralvevex.app13807.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
        return emptyList()
    }

    /**
     * Any template that does not override an icon gets null for it.
     */
    open val drawerMyProfileIcon: Int? = null
    open val drawerFeedIcon: Int? = null
    open val drawerGalleryIcon: Int? = null
    open val drawerBookingIcon: Int? = null
    open val drawerShopIcon: Int? = null
    open val drawerChatIcon: Int? = null
    open val drawerEventIcon: Int? = null
    open val drawerAboutIcon: Int? = null
    open val drawerAddonIcon: Int? = null
    open val drawerBackToAdminIcon: Int? = null
    open val drawerMySettingsIcon :Int? = null
    val drawerTourIcon: Int? = null

    fun drawerIconId(): Int {
        return 0
    }
}
