/*
 * Extends the address form with a delivery company row. Clicks on its container are forwarded to a
 * caller-supplied callback, and the delivery property mirrors its value into the name TextView. An
 * extra validator requires that TextView to be non-empty.
 */
package com.ralvevex.app13807.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.validation.EmptyTextViewValidator

abstract class BaseDeliveryAddressContainer @JvmOverloads constructor(context: Context,
                                                                      attrs: AttributeSet? = null,
                                                                      defStyleAttr: Int = 0) : BaseAddressContainer(context, attrs, defStyleAttr) {

    protected val deliveryContainer: ConstraintLayout by view(R.id.delivery_company_container)
    protected val deliveryCompanyNameTv: TextView by view(R.id.delivery_company_name)
    protected val deliveryCompanyLabel: TextView by view(R.id.delivery_company_label)

    init {
        // Called while the object is still being constructed, so overrides must only touch views,
        // not their own class's fields.
        setMandatoryViews()
        validationHelper.add(EmptyTextViewValidator(deliveryCompanyNameTv, R.string.SELECT_YOUR_DELIVERY))
    }

    abstract fun setMandatoryViews()

    fun setOnDeliveryClickListener(deliveryListener: () -> Unit) {
        // Each call replaces any earlier listener.
        deliveryContainer.setOnClickListener {
            deliveryListener()
        }
    }

    /**
     * The getter returns the stored field, and the initial null is never written to the TextView.
     */
    var delivery: String? = null
        set(value) {
            deliveryCompanyNameTv.text = value
            field = value
        }
}
