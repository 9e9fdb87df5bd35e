/*
 * Shows a list of additional services in a RecyclerView, each with a checked flag held at the same
 * index in a parallel list of booleans. View holders come from the menu controller's booking
 * template. Tapping a row flips its flag, redraws that row and passes the service id and new state
 * to the callback. setAdditionalServices fills both lists together, and unSelectAll sets every
 * flag back to false without touching the services.
 */
package com.ralvevex.app13807.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.booking.AdditionalService
import com.ralvevex.app13807.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter (private val menuController: MenuController,
                                private val onAdditionalServiceItemClickListener: (additionalServiceId: Int, isCheckedItem: Boolean) -> Unit)
    : RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices = mutableListOf<AdditionalService>()
    /**
     * Must stay the same size as additionalServices, or the index lookups in onBindViewHolder
     * fail.
     */
    private val selectedItems = mutableListOf<Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder {
        return menuController.bookingTemplate
                .getAdditionalServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])
        holder.itemView.setOnClickListener {
            // The flag flips before the redraw and the callback, so both see the new state: an
            // unchecked row rebinds as checked and reports true.
            selectedItems[position] = !selectedItems[position]
            notifyItemChanged(position)
            onAdditionalServiceItemClickListener.invoke(additionalServices[position].id, selectedItems[position])
        }
    }

    override fun getItemCount(): Int = additionalServices.size

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)

        selectedItems.clear()
        // Adds one false per service so every service starts unchecked and the indices line up.
        for (index in (0 until this.additionalServices.size)) {
            selectedItems.add(false)
        }

        notifyDataSetChanged()
    }

    fun unSelectAll() {
        selectedItems.clear()

        for (index in (0 until additionalServices.size)) {
            selectedItems.add(false)
        }

        notifyDataSetChanged()
    }
}
