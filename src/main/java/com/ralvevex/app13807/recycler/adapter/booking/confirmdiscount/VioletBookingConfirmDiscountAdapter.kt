/*
 * Displays booking services with one fixed violet row layout, binding each service to a view
 * holder that also receives the menu controller. No click handling is attached here.
 */
package com.ralvevex.app13807.recycler.adapter.booking.confirmdiscount

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(private val menuController: MenuController) : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {
    private val bookingServices = mutableListOf<BookingService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_confirm_discount_violet, parent, false)
        return VioletBookingConfirmDiscountViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) {
        holder.bind(bookingServices[position])
    }

    override fun getItemCount(): Int = bookingServices.size

    /**
     * Clears before adding, so repeated calls replace the list instead of appending.
     * notifyDataSetChanged then rebinds every row, since no finer change information is computed.
     */
    fun setData(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }
}
