/*
 * Wraps hiding of the delivery address container in a Runnable so it can be given to any code that
 * accepts a task.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.view.deliveryaddress.BaseDeliveryAddressContainer

/**
 * Hides the address container
 * */
internal class HideDeliveryAddressRunnable(private val container: BaseDeliveryAddressContainer) : Runnable {

    override fun run() {
        container.gone()
    }
}
