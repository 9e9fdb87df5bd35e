/*
 * Wish row holder variant with a three dots button that opens a popup menu. Choosing delete there
 * posts a WishDeleteEvent for the bound wish on the default EventBus.
 */
package com.ralvevex.app13807.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app13807.model.history.WishModel
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.showPopup

import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(root: View, menuController: MenuController) : BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.menu_button)

    init {
        threeDotsMenuView.setOnClickListener {
            // The popup is built again on each click, with visibility entries from
            // menuItemsVisibility; returning false from the listener reports the menu click as not
            // consumed.
            showPopup(R.menu.menu_item_my_wish_substance, it, PopupMenu.OnMenuItemClickListener { item ->
                when(item.itemId) {
                    R.id.menu_item_delete -> {
                        EventBus.getDefault().post(WishDeleteEvent(wishModel))
                    }
                }
                false
            }, menuItemsVisibility())
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)

        this.itemView.apply {
            // The visible extension is applied to the menu button on every bind, so each wish gets
            // the same button state.
            threeDotsMenuView.visible()
        }
    }

    private fun menuItemsVisibility() = listOf(Triple(R.id.menu_item_delete, true, null))
}
