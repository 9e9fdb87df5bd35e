/*
 * Shows TimePeriod rows in a layout chosen by the caller. setWorkingHours replaces the list and
 * redraws it. The Joda DateTimeFormatter is set separately and handed to each holder on bind.
 */
package com.ralvevex.app13807.recycler.adapter.about

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.model.about.TimePeriod
import com.ralvevex.app13807.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(private val itemLayoutId: Int) : RecyclerView.Adapter<WorkingHoursViewHolder>() {
    /**
     * lateinit: setTimeFormatter must run before any row binds, or onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var formatter: DateTimeFormatter
    private val workingHours = ArrayList<TimePeriod>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int {
        return workingHours.size
    }

    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.run {
            clear()
            addAll(workingHours)
        }
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so rows that are already bound keep the old format until they
     * are rebound.
     */
    fun setTimeFormatter(formatter: DateTimeFormatter) {
        this.formatter = formatter
    }
}
