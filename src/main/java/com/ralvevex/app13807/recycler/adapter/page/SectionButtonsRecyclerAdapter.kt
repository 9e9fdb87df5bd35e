/*
 * Shows ButtonsItem entries either all as button-style rows or all as text-link rows, depending on
 * isShowLinkAsButton. getItemViewType turns the flag into a view type, onCreateViewHolder inflates
 * the matching layout (the text-link layout id comes from the main template), and onBindViewHolder
 * casts the holder back to that kind before binding. addAll replaces the list and redraws.
 */
package com.ralvevex.app13807.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.addon.ButtonsItem
import com.ralvevex.app13807.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app13807.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val buttonsList = mutableListOf<ButtonsItem>()
    /**
     * When true every row is a text link, when false a button link; changing it triggers no redraw
     * itself, so set it before addAll.
     */
    internal var isShowLinkAsButton = false

    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON_LINK_VIEW_TYPE -> ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link), menuController)
            TEXT_LINK_VIEW_TYPE -> ItemTextLinkViewHolder(parent.inflate(menuController.mainTemplate.getItemTextLinkLayoutId()), menuController)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Asks for the same type that onCreateViewHolder used, so each cast matches the holder
        // made for that row.
        when (getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            TEXT_LINK_VIEW_TYPE -> (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowLinkAsButton) {
            TEXT_LINK_VIEW_TYPE
        } else {
            BUTTON_LINK_VIEW_TYPE
        }
    }

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }
}
