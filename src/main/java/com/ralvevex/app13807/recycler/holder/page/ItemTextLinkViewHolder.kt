/*
 * Binds one ButtonsItem into a link row: the menu config color tints the text and its start
 * drawable, the item's name becomes the text, and a click opens the item's url.
 */
package com.ralvevex.app13807.recycler.holder.page

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.addon.ButtonsItem
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.openUrl

class ItemTextLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {
    private val textLink: TextView = itemView.findViewById(R.id.section_link_tv)

    fun bind(buttonsItem: ButtonsItem): TextView {
        itemView.apply {
            val color = menuController.menuConfigStorage.menuConfig.parsedColor()
            textLink.apply {
                // Index 0 of compoundDrawablesRelative is the start drawable, so the tint only
                // shows if the layout gives the TextView one.
                compoundDrawablesRelative[0].colorizeDrawable(color)
                setTextColor(color)
                text = buttonsItem.name
                setOnClickListener { openUrl(context, buttonsItem.url) }
            }

            // This return exits bind from inside apply and hands back the same bound TextView to
            // the caller.
            return textLink
        }
    }

}
