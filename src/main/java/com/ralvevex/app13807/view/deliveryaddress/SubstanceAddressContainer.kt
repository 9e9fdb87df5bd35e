/*
 * Address form variant without a delivery row. It only chooses its layout and leaves spinner setup
 * and validation to the base container.
 */
package com.ralvevex.app13807.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13807.R

class SubstanceAddressContainer @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : BaseAddressContainer(context, attrs, defStyleAttr) {
    override fun getLayoutRes(): Int = R.layout.content_address_inputs_substance
}
