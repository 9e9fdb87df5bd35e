/*
 * Lists delivery providers, marks one as selected and reports taps to the supplied callback.
 * Selection lives only in lastSelectedPosition: a tap redraws the new and previous rows, invokes
 * the callback with the tapped provider, then stores the new position so later binds show it as
 * selected.
 */
package com.ralvevex.app13807.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13807.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

class DeliveryProviderRecyclerAdapter(private val menuController: MenuController,
                                      private val onSelectProviderListener: (DeliveryProvider) -> Unit)
    : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private val deliveryProviders = ArrayList<DeliveryProvider>()
    /**
     * Starts at 0, so the first row is drawn as selected before any tap, even though the callback
     * has not been called for it.
     */
    private var lastSelectedPosition: Int = 0

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        holder.bind(deliveryProviders[position], menuController.currency, lastSelectedPosition == position)
        // The listener captures the position at bind time, and rows are rebound after addAll
        // because it calls notifyDataSetChanged.
        holder.itemView.setOnClickListener({ onItemClicked(position) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeliveryProviderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return menuController.shopTemplate.getDeliveryProviderViewHolder(layoutInflater, parent)
    }

    override fun getItemCount(): Int {
        return deliveryProviders.size
    }

    fun addAll(deliveryMethods: ArrayList<DeliveryProvider>?) {
        // A null argument leaves the current list and selection untouched.
        if (deliveryMethods != null) {
            deliveryProviders.clear()
            deliveryProviders.addAll(deliveryMethods)
            notifyDataSetChanged()
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onSelectProviderListener(deliveryProviders[position])
        lastSelectedPosition = position
    }

    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        // This redraws the old row before lastSelectedPosition changes. Notifications only
        // schedule a later bind, so both rows rebind after onItemClicked has stored the new
        // position.
        notifyItemChanged(lastSelectedPosition)
    }

}
