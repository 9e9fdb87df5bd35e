/*
 * Lists DailySchedule rows and replaces the whole list on each addAll call. Rows use the schedule
 * layout id from the menu controller's main template, and each bind reads the time formatter from
 * app config storage.
 */
package com.ralvevex.app13807.recycler.adapter.about

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.about.DailySchedule
import com.ralvevex.app13807.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class ScheduleRecyclerAdapter(private val menuController: MenuController): RecyclerView.Adapter<ItemScheduleRowViewHolder>() {
    private val dailyScheduleList = ArrayList<DailySchedule>()

    /**
     * Replaces rather than appends; an empty input leaves no rows.
     */
    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.run {
            clear()
            addAll(dailyScheduleList)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        return ItemScheduleRowViewHolder(parent.inflate(menuController.mainTemplate.getScheduleLayoutId()))
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        // The formatter is read again on every bind, so a change to the stored time format shows
        // up on rows as they are rebound.
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.formatter)
    }

    override fun getItemCount(): Int {
        return dailyScheduleList.size
    }
}
