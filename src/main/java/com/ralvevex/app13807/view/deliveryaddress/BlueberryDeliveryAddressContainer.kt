/*
 * Delivery address form variant that supplies its layout and marks the delivery, country, city,
 * address and zip code labels as mandatory during construction.
 */
package com.ralvevex.app13807.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.showTextViewsAsMandatoryRed

class BlueberryDeliveryAddressContainer @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {
    override fun getLayoutRes(): Int = R.layout.content_delivery_address_inputs_blueberry

    override fun setMandatoryViews() {
        // Runs from the base constructor, before this class's own initialization.
        showTextViewsAsMandatoryRed(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }
}
