/*
 * Gives the violet side drawer its row view holder and one drawable id for each drawer entry. Rows
 * inflate the violet drawer layout and take the menu controller's brand color when each holder is
 * created.
 */
package com.ralvevex.app13807.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13807.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class VioletMenuTemplate : AbstractMenuTemplate() {

    /**
     * Only the brand color value goes to the holder, not the controller itself.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceDrawerViewHolder(parent.inflate(R.layout.item_violet_drawer), menuController.brandColor)

    override val drawerBackToAdminIcon = R.drawable.ic_drawer_back_to_admin_violet

    override val drawerEventIcon = R.drawable.ic_drawer_event_violet

    override val drawerChatIcon = R.drawable.ic_drawer_chat_violet

    override val drawerGalleryIcon = R.drawable.ic_drawer_gallery_violet

    override val drawerShopIcon = R.drawable.ic_drawer_shop_violet

    override val drawerFeedIcon = R.drawable.ic_drawer_feed_violet

    override val drawerMyProfileIcon = R.drawable.ic_drawer_profile_violet

    override val drawerAboutIcon = R.drawable.ic_drawer_about_violet

    override val drawerMySettingsIcon = R.drawable.ic_drawer_settings_violet

    /**
     * The addon entry uses the pages drawable.
     */
    override val drawerAddonIcon = R.drawable.ic_drawer_pages_violet

    override val drawerBookingIcon = R.drawable.ic_drawer_booking_violet
}
