/*
 * Base holder for a page section row: it shows title and description, hosts a nested button list,
 * and manages a share checkbox. The button adapter and the share listener are set up once per
 * holder, while bind swaps in the current item. Subclasses supply only the photo area through
 * initSectionPhotos, which bind calls before the buttons are filled.
 */
package com.ralvevex.app13807.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.addon.TabSectionsItem
import com.ralvevex.app13807.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app13807.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app13807.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13807.util.extension.android.visibleIf

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View,
                            protected val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bind and read by the share click listener, so a click before the first bind would
     * fail on the uninitialized property.
     */
    protected lateinit var sectionItem: TabSectionsItem
    protected val sectionNameTv = itemView.findViewById<TextView>(R.id.section_name_tv)
    protected val sectionDescriptionTv = itemView.findViewById<TextView>(R.id.section_description_tv)
    protected val buttonsRv = itemView.findViewById<RecyclerView>(R.id.buttons_recycler_view)
    protected val shareBtn = itemView.findViewById<CheckedTextView>(R.id.section_send_by_email_tv)
    protected var sectionButtonsRecyclerAdapter: SectionButtonsRecyclerAdapter

    init {
        sectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)
        buttonsRv.adapter = sectionButtonsRecyclerAdapter
        buttonsRv.layoutManager = LinearLayoutManager(itemView.context)
        buttonsRv.addItemDecoration(SpaceAfterItemsDecoration(buttonsRv.resources
                .getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()))
        menuController.mainTemplate.initAddonSendByEmailCheckBox(shareBtn, menuController)
        // Computes the new state from the view and posts it with the section id. It then stores
        // the state on both the view and the item, so a later bind, which reads isCheckedToShare,
        // restores the same check.
        shareBtn.setOnClickListener {
            val isChecked = !shareBtn.isChecked
            EventBus.getDefault().post(AddSectionToShareListEvent(isChecked, sectionItem.id))
            shareBtn.isChecked = isChecked
            sectionItem.isCheckedToShare = isChecked
        }
    }

    /**
     * Assigning sectionItem first keeps the share listener installed in init pointing at this
     * row's item.
     */
    fun bind(item: TabSectionsItem, isShowSharing: Boolean) {
        with(itemView) {
            sectionItem = item
            sectionNameTv.text = item.title
            sectionDescriptionTv.text = item.description
            shareBtn.visibleIf(isShowSharing)
            shareBtn.isChecked = item.isCheckedToShare
            initSectionPhotos(item)
            initSectionButtonsRecycler(item)
        }
    }

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        val buttonsRecyclerAdapter = sectionButtonsRecyclerAdapter
        buttonsRecyclerAdapter.isShowLinkAsButton = sectionsItem.displayButtonsAsLink
        buttonsRecyclerAdapter.addAll(sectionsItem.buttons)
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)
}
