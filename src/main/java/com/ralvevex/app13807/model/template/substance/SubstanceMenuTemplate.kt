/*
 * Provides the Substance navigation drawer: a view holder built from the item_substance_drawer
 * layout and the menu's brand color, plus one drawable resource for each drawer section. Every
 * icon property is typed Int? but is set to a resource here, so none of them is null in this
 * template.
 */
package com.ralvevex.app13807.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13807.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    /**
     * Only menuController.brandColor is read; the holder receives the color value, not the
     * controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)
    }

    override val drawerBookingIcon: Int? = R.drawable.ic_substance_drawer_booking

    override val drawerFeedIcon: Int? = R.drawable.ic_substance_drawer_feed

    override val drawerAddonIcon: Int? = R.drawable.ic_substance_drawer_addons

    override val drawerShopIcon: Int? = R.drawable.ic_substance_drawer_shop

    override val drawerGalleryIcon: Int? = R.drawable.ic_substance_drawer_gallery

    override val drawerChatIcon: Int? = R.drawable.ic_substance_drawer_chat

    override val drawerAboutIcon: Int? = R.drawable.ic_substance_drawer_about

    override val drawerBackToAdminIcon: Int? = R.drawable.ic_substance_drawer_back_to_admin

    override val drawerEventIcon: Int? = R.drawable.ic_drawer_events_substance
}
