package com.ralvevex.app13807.model.template.abstracttemplate

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.drawer.BaseDrawerViewHolder

/**
 * Drawer look for a template; only the view holder must be supplied, all icons are optional.
 */
abstract class AbstractMenuTemplate {
    /**
     * May return null when the template has no drawer row of its own.
     */
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder?

    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
        return emptyList()
    }

    /**
     * Each icon getter defaults to null, meaning no icon for that drawer entry unless a template
     * overrides it.
     */
    open fun getDrawerMyProfileIcon(): Int? = null
    open fun getDrawerFeedIcon(): Int? = null
    open fun getDrawerGalleryIcon(): Int? = null
    open fun getDrawerBookingIcon(): Int? = null
    open fun getDrawerShopIcon(): Int? = null
    open fun getDrawerChatIcon(): Int? = null
    open fun getDrawerEventIcon(): Int? = null
    open fun getDrawerAboutIcon(): Int? = null
    open fun getDrawerAddonIcon(): Int? = null
    open fun getDrawerBackToAdminIcon(): Int? = null
    open val drawerMySettingsIcon :Int? = null
    /**
     * Not open, so this stays null in every template.
     */
    val drawerTourIcon: Int? = null

    /**
     * Final and always returns zero.
     */
    fun drawerIconId(): Int {
        return 0
    }
}
