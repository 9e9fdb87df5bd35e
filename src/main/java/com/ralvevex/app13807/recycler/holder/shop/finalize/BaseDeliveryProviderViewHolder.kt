/*
 * Shows one delivery provider as a list row: bind writes the provider's name and its shipping
 * price for the given currency's id, formatted with that currency. Before setting the text it
 * calls the selectItem or unSelectItem hook so that subclasses can mark the chosen row. The base
 * hooks do nothing, so a plain instance shows no selection state.
 */
package com.ralvevex.app13807.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.Currency
import com.ralvevex.app13807.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13807.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app13807.util.formatPrice

open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    protected val deliveryNameTv = rootView.findViewById(R.id.delivery_name) as TextView
    private val deliveryPriceTv = itemView.findViewById(R.id.deliveryPriceTv) as TextView

    /**
     * Holds the provider from the most recent bind.
     */
    private var deliveryProvider: DeliveryProvider? = null

    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) = with(itemView) {
        // Exactly one hook runs on every bind, so a reused row always gets its selection state
        // reset.
        if (isSelected) {
            selectItem()
        } else {
            unSelectItem()
        }
        deliveryProvider = provider
        deliveryNameTv.text = provider.name
        deliveryPriceTv.text = formatPrice(currency, provider.shippingPrice(currency.id))
    }

    protected open fun selectItem() {}

    protected open fun unSelectItem() {}
}
