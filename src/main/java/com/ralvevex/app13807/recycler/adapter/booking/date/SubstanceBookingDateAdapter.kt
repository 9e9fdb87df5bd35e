/*
 * A date adapter with the substance row layout that reports row taps to a callback given at
 * construction. Binding and selection state come from BaseBookingDateAdapter.
 */
package com.ralvevex.app13807.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app13807.recycler.holder.booking.date.SubstanceBookingDateViewHolder

class SubstanceBookingDateAdapter(private val onBookingDateClickListener: ((position: Int) -> Unit)) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_substance, parent, false)
        return SubstanceBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Passes the position from this bind to the callback. The selection changes only if the
        // callback calls selectItem.
        holder.itemView.setOnClickListener { onBookingDateClickListener.invoke(position) }
    }
}
