/*
 * Counterpart of HideDeliveryAddressRunnable: running it shows the delivery address container
 * again after that runnable has hidden it.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.view.deliveryaddress.BaseDeliveryAddressContainer

/**
 * Makes the address container visible
 * */
internal class ShowDeliveryAddressRunnable(private val container: BaseDeliveryAddressContainer) : Runnable {

    override fun run() {
        container.visible()
    }
}
