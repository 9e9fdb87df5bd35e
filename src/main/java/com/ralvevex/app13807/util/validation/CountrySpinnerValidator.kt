/*
 * Rejects a spinner whose selected position equals the given placeholder position, showing an info
 * toast and focusing the spinner.
 */
package com.ralvevex.app13807.util.validation

import android.widget.Spinner

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showToast

class CountrySpinnerValidator(private val countrySpinner: Spinner,
                              private val nothingSelectedId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        // nothingSelectedId is compared against a position, for example 0 when the first row is a
        // prompt.
        if (countrySpinner.selectedItemPosition == nothingSelectedId) {
            showToast(countrySpinner.context, R.string.SELECT_YOUR_COUNTRY, ToastType.INFO)
            countrySpinner.requestFocus()
            return false
        }
        return true
    }
}
