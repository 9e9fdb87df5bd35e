/*
 * Holds the appointments shown in a RecyclerView and keeps the view in step with every change to
 * that list. updateAppointments either replaces the whole list or appends a page of items.
 * declineAppointment marks one existing row through setStatusCancelled. Holders come from the menu
 * controller's main template and are bound with both the model and its index. The list is always
 * changed before the matching notify call, so the counts the RecyclerView sees agree with
 * getItemCount.
 */
package com.ralvevex.app13807.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app13807.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(
        private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    private val appointments: MutableList<AppointmentModel>

    init {
        appointments = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder {
        return menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        holder.bind(appointments[position], position)
    }

    override fun getItemCount(): Int {
        return appointments.size
    }

    fun declineAppointment(appointmentPosition: Int) {
        val appointmentsSize = appointments.size
        // Positions outside the list are ignored rather than thrown on. With 3 items, 0 to 2 pass
        // and 3 or -1 return.
        if (appointmentPosition < 0 || appointmentsSize <= appointmentPosition) {
            return
        }

        // The row count is unchanged, so only that one row is redrawn.
        appointments[appointmentPosition].setStatusCancelled()
        notifyItemChanged(appointmentPosition)
    }

    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean) {
        if (!isPagination) {
            appointments.clear()
            appointments.addAll(modelList)
            notifyDataSetChanged()
        } else {
            appointments.addAll(modelList)
            // The start is worked out after the append. With 10 items and a page of 5, the size
            // becomes 15 and the new rows are 10 to 14. An empty page gives a count of 0.
            val startInsertIndex = appointments.size - modelList.size
            notifyItemRangeInserted(startInsertIndex, modelList.size)
        }
    }
}
