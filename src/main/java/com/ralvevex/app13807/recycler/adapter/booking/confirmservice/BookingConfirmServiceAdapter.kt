/*
 * Lists the services of one calendar item, pairing each service with the time at the same index.
 * View holders come from the booking template, which decides the concrete row type.
 */
package com.ralvevex.app13807.recycler.adapter.booking.confirmservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder

class BookingConfirmServiceAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {
    /**
     * setData must run before RecyclerView asks for the count or binds a row, because reading an
     * uninitialized lateinit property throws.
     */
    private lateinit var calendarItem: CalendarItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingConfirmServiceViewHolder {
        return menuController.bookingTemplate.getConfirmServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        val service = calendarItem.services[position]
        // times is indexed in step with services, so it needs at least as many entries.
        holder.bind(service, calendarItem.times[position])

    }

    override fun getItemCount(): Int = calendarItem.services.size

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }
}
