/*
 * Shows a list of AppointmentStaff items in a RecyclerView, with rows inflated from the main
 * template's staff item layout. Unlike the service rows, each holder also receives the menu
 * controller. The whole list is swapped through setModelList.
 */
package com.ralvevex.app13807.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.appointment.AppointmentStaff
import com.ralvevex.app13807.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    /**
     * This list backs getItemCount and onBindViewHolder, and only setModelList changes it.
     */
    private val modelList = mutableListOf<AppointmentStaff>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingStaffViewHolder {
        return MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoStaffItemLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount() = modelList.size

    /**
     * Replaces the contents instead of appending to them, then redraws every row. If the same list
     * is passed twice, it is still cleared and refilled.
     */
    fun setModelList(modelList: List<AppointmentStaff>) {
        this.modelList.clear()
        this.modelList += modelList
        notifyDataSetChanged()
    }
}
