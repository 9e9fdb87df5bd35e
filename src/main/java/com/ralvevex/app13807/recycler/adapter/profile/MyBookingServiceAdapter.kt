/*
 * Shows a list of AppointmentService items in a RecyclerView, inflating each row from a layout id
 * supplied by the menu controller's main template. The caller replaces the whole list through
 * setModelList, and each bind hands the item at that position to its holder.
 */
package com.ralvevex.app13807.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.appointment.AppointmentService
import com.ralvevex.app13807.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    /**
     * Rows index straight into this list, and it is changed only in setModelList.
     */
    private val modelList = mutableListOf<AppointmentService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingServiceViewHolder {
        return MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoServiceItemLayoutId()))
    }

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount() = modelList.size

    /**
     * Clears before adding, so a repeated call replaces rather than appends, and an empty list
     * gives zero rows. Every row is redrawn because no per-item change is reported.
     */
    fun setModelList(modelList: List<AppointmentService>) {
        this.modelList.clear()
        this.modelList += modelList
        notifyDataSetChanged()
    }
}
