/*
 * Treats spinner position 0 as nothing selected: in that case it shows an error toast with the
 * given string resource, focuses the spinner and reports invalid; any other position is valid.
 */
package com.ralvevex.app13807.util.validation

import androidx.appcompat.widget.AppCompatSpinner

import com.ralvevex.app13807.util.toast.showErrorToast

class NothingSelectedSpinnerValidator(private val spinner: AppCompatSpinner, private val errorMsgId: Int) : BaseValidator {
    override fun isValid(): Boolean {
        if (spinner.selectedItemPosition == 0) {
            val context = spinner.context
            showErrorToast(context, errorMsgId)
            spinner.requestFocus()
            return false
        } else {
            return true
        }
    }
}
