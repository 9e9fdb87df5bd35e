/*
 * Supplies the blueberry date row layout and passes the menu controller to each view holder. List
 * contents, binding and selection all come from BaseBookingDateAdapter, and no click listener is
 * set here.
 */
package com.ralvevex.app13807.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app13807.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(private val menuController: MenuController) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_blueberry, parent, false)
        return BlueberryBookingDateViewHolder(view, menuController)
    }
}
