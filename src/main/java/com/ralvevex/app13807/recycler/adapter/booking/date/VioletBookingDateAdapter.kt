/*
 * A date adapter with the violet row layout that forwards taps to a constructor callback. List
 * contents and selection highlighting are handled by BaseBookingDateAdapter.
 */
package com.ralvevex.app13807.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app13807.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(private val onBookingDateClickListener: ((position: Int) -> Unit)) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_violet, parent, false)
        return VioletBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Called after the base bind so the row already shows its selection state. The tapped
        // position is only reported, and the selection is not moved here.
        holder.itemView.setOnClickListener { onBookingDateClickListener.invoke(position) }
    }
}
