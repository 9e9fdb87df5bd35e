/*
 * Shared base for the booking service lists. It holds the services, tracks one highlighted
 * position and binds each row with its service and selected flag, leaving view holder creation to
 * subclasses. Row clicks go to the constructor lambda, and callers use selectItem or unSelectAll
 * to move or clear the highlight.
 */
package com.ralvevex.app13807.recycler.adapter.booking.service

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.holder.booking.service.BaseBookingServiceViewHolder

abstract class BaseBookingServiceAdapter(private val onBookingServiceItemClickListener: (BookingService, Int) -> Unit) : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = RecyclerView.NO_POSITION
    }

    private val bookingServices: MutableList<BookingService> = mutableListOf()
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onBookingServiceItemClickListener.invoke(bookingServices[position], position) }
    }

    override fun getItemCount() = bookingServices.size

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        // lastSelectedPosition is not reset here, so it keeps pointing at the same index in the
        // new list.
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        // Redraws the previously highlighted row so its holder is rebound unselected.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

}
