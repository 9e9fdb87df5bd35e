/*
 * Binds one profile category tab. Each bind stores the click callback and restyles the tab view
 * with the brand colour, gradient, icon, title, counter and selected state. The click listener is
 * set once in init and calls whatever callback the latest bind stored.
 */
package com.ralvevex.app13807.recycler.holder.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.account.CategoryInformationModel
import com.ralvevex.app13807.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(root) {

    /**
     * bind must run before the tab is clicked; if it has not, reading this lateinit property
     * throws.
     */
    private lateinit var onCategoryClickedListener: () -> Unit
    private val baseProfileTabView = root.findViewById<BaseProfileTabView>(R.id.tab_item)
    private val defaultTitles = root.resources.getStringArray(R.array.profile_category_titles)

    init {
        baseProfileTabView.setOnClickListener {
            onCategoryClickedListener.invoke()
        }
    }

    fun bind(item: CategoryInformationModel, isNewCategoryChosen: Boolean, listener: () -> Unit) {
        val categoryType = item.categoryType
        this.onCategoryClickedListener = listener
        with (baseProfileTabView) {
            brandColor = menuController.brandColor
            setIcon(menuController.mainTemplate.getTabIcon(categoryType))
            // categoryType serves as an index into the title array, so it must lie between 0 and
            // the array size minus one.
            setTitle(defaultTitles[categoryType])
            setCounter(item.counter.toString())
            setCardGradientBackground(menuController.brandGradient)
            // Exactly one of the two states is applied on each bind, so a reused view drops its
            // previous highlight.
            if (isNewCategoryChosen) setSelected() else setDefault()
        }
    }
}
