/*
 * Shows a fixed list of drawer items, with holders created by the menu controller's template. Only
 * an item's counter can change after construction.
 */
package com.ralvevex.app13807.recycler.adapter.drawer

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.DrawerItem
import com.ralvevex.app13807.model.settings.NavigationItem.MenuType
import com.ralvevex.app13807.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(private val drawerItems: List<DrawerItem>,
                    private val menuController: MenuController) : RecyclerView.Adapter<BaseDrawerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder =
            menuController.menuTemplate.drawerViewHolder(menuController, parent)

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) {
        holder.bind(drawerItems[position])
    }

    override fun getItemCount() = drawerItems.size

    fun updateItemCounter(itemType: MenuType, counter: Int) {
        // first throws if no item has this type. The counter is written onto the shared item
        // itself, and only that row is then rebound.
        val item = drawerItems.first { it.type == itemType }
        val index = drawerItems.indexOf(item)
        item.counter = counter
        notifyItemChanged(index)
    }
}
