/*
 * Shows profile category tabs, each with a counter taken from AppProfile, and highlights one
 * chosen tab. addCategory appends tabs in order. A click on a tab that is not already chosen moves
 * the highlight and reports the tab's position to the listener. decreaseCounter lowers the count
 * of one category. lastChosenPosition is a list position, not a category type.
 */
package com.ralvevex.app13807.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.account.AppProfile
import com.ralvevex.app13807.model.account.CategoryInformationModel
import com.ralvevex.app13807.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class ProfileTabAdapter(private val menuController: MenuController,
                        private val appProfile: AppProfile,
                        private val onCategoryChangedListener: (Int) -> Unit) :
        RecyclerView.Adapter<ProfileTabViewHolder>() {

    companion object {
        /**
         * Position 0 is a real tab, so the first tab is highlighted until another one is clicked.
         */
        private const val NO_PICKED = 0
    }

    // -1 means "no position" and keeps the previous choice
    var lastChosenPosition: Int = NO_PICKED
        set(value) {
            if (value != -1) {
                field = value
            }
        }

    /**
     * List order is the tab order, and category types are looked up by value.
     */
    private val modelList = mutableListOf<CategoryInformationModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTabViewHolder {
        return ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.getTabLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        holder.bind(modelList[position], lastChosenPosition == position, onCategoryClickRegister(position))
    }

    override fun getItemCount() = modelList.size

    /**
     * Accepts types 0 to 3: feeds, purchases, bookings and wishes. An unsupported type throws
     * after the tab has already been appended. If the type is a duplicate, the lookup finds the
     * earlier entry, so the new tab keeps its initial counter.
     */
    fun addCategory(tabCategory: Int) {
        modelList.add(CategoryInformationModel(tabCategory))
        with(modelList.first { it.categoryType == tabCategory }) {
            counter = when (tabCategory) {
                0 -> appProfile.amountOfFeeds
                1 -> appProfile.amountOfPurchases
                2 -> appProfile.amountOfBookings
                3 -> appProfile.amountOfWishes
                else -> throw IllegalArgumentException("$tabCategory " + "is not supported")
            }
        }
        notifyDataSetChanged()
    }

    private fun onCategoryClickRegister(position: Int): () -> Unit {
        // The position is captured at bind time. Clicking the tab that is already chosen does
        // nothing, so the listener fires only on a change.
        return {
            if (lastChosenPosition != position) {
                updateLastChosenPosition(position)
                onCategoryChangedListener.invoke(position)
            }
        }
    }

    /**
     * Both rows are refreshed so the old tab loses its highlight and the new one gains it. For
     * example, with 0 chosen and 2 clicked, rows 2 and 0 rebind and the value becomes 2.
     */
    private fun updateLastChosenPosition(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastChosenPosition)
        lastChosenPosition = position
    }

    /**
     * A category type with no tab is ignored. Otherwise, for example, purchases at position 1 goes
     * from 5 to 4 and only row 1 is redrawn.
     */
    fun decreaseCounter(categoryType: Int) {
        val position = modelList.indexOfFirst { it.categoryType == categoryType }
                .takeIf {  it != -1 }
        position?.let {
            modelList[it].counter -= 1
            notifyItemChanged(it)
        }
    }
}
