/*
 * Binds one section button shown as a link: the template styles the button, the item name becomes
 * its label, and a click opens the item's URL.
 */
package com.ralvevex.app13807.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.addon.ButtonsItem
import com.ralvevex.app13807.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val button = itemView.findViewById<Button>(R.id.section_link_btn)

    /**
     * Each bind replaces the click listener, so a recycled holder opens only the newest item's
     * URL; the bound button is returned to the caller.
     */
    fun bind(buttonsItem: ButtonsItem): Button {
        val button = button
        menuController.mainTemplate.initButton(button, menuController)
        button.text = buttonsItem.name
        button.setOnClickListener { button.context.openUrl(buttonsItem.url) }
        return button
    }
}
