/*
 * Shows a list of AppDataModel rows in a RecyclerView. The caller replaces the whole list through
 * addAll. Each row is inflated from the layout id that the menu controller's main template
 * supplies and is bound to one model.
 */
package com.ralvevex.app13807.recycler.adapter.about

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.about.appdata.AppDataModel
import com.ralvevex.app13807.model.about.appdata.SectionType
import com.ralvevex.app13807.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class AboutDataAdapter(
    private val menuController: MenuController,
    private val onSectionClicked: (SectionType) -> Unit
) : RecyclerView.Adapter<AboutDataViewHolder>() {

    private val appDataModels = mutableListOf<AppDataModel>()

    /**
     * Clears before adding, so passing an empty list empties the view. notifyDataSetChanged
     * redraws every row because no diff is computed.
     */
    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        // Every holder gets the same onSectionClicked callback; the adapter itself keeps no click
        // or selection state.
        return AboutDataViewHolder(parent.inflate(menuController.mainTemplate.getAppDataLayoutId()), onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int {
        return appDataModels.size
    }
}
