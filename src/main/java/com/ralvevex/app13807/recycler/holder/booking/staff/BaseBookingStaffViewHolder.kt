/*
 * Base row holder for the booking staff list, giving every subclass one shared selected_view
 * indicator.
 */
package com.ralvevex.app13807.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf

abstract class BaseBookingStaffViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val selectedView: ImageView by view(R.id.selected_view)

    /**
     * Passes isSelected to visibleIf, so the adapter should call this on every rebind to clear the
     * state left from an earlier row.
     */
    fun bind(isSelected: Boolean) {
        selectedView.visibleIf(isSelected)
    }
}
