/*
 * Shows TabSectionsItem sections, using the main template's single-page holder when there is at
 * most one section and a multi-section layout otherwise. updateItems replaces or extends the list
 * and redraws everything, and every bind passes the adapter-wide isShowSharing flag to its holder.
 */
package com.ralvevex.app13807.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.addon.TabSectionsItem
import com.ralvevex.app13807.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app13807.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

internal class SectionRecyclerAdapter(
    private val menuController: MenuController,
    private val isShowSharing: Boolean,
) : RecyclerView.Adapter<BaseSectionViewHolder>() {

    private val sectionList = mutableListOf<TabSectionsItem>()

    /**
     * With pagination false the list is replaced; with true the sections are appended, so sending
     * the same page twice adds duplicates.
     */
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        sectionList.apply {
            if (!pagination) {
                clear()
            }
            addAll(sections)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            SINGLE_SECTION_VIEW_TYPE -> menuController.mainTemplate.getItemSinglePageViewHolder(menuController, parent)
            MULTI_SECTION_VIEW_TYPE -> ItemMultiSectionViewHolder(
                parent.inflate(menuController.mainTemplate.getItemMultiSelectionLayoutId()),
                menuController,
            )
            else -> throw IllegalArgumentException("No item view type found")
        }
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        holder.bind(sectionList[position], isShowSharing)
    }

    override fun getItemViewType(position: Int): Int {
        // Depends on the total count, not the position: one section gets the single layout, but
        // once a later page makes two, every row switches to the multi layout on the full redraw.
        return if (itemCount <= 1) {
            SINGLE_SECTION_VIEW_TYPE
        } else {
            MULTI_SECTION_VIEW_TYPE
        }
    }

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }
}
