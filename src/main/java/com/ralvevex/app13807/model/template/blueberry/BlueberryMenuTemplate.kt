/*
 * Supplies the Blueberry drawer row to the menu: drawerViewHolder inflates the Blueberry drawer
 * layout into parent and gives the holder only the controller's brand colour, not the controller
 * itself.
 */
package com.ralvevex.app13807.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app13807.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class BlueberryMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        return BlueberryDrawerViewHolder(
            parent.inflate(R.layout.item_blueberry_drawer),
            menuController.brandColor
        )
    }
}
