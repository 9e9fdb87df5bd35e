/*
 * Checks a phone field by passing its trimmed text to isValidCellPhone. A failure is shown on the
 * layout when one is given, or as a toast otherwise, and the field is focused.
 */
package com.ralvevex.app13807.util.validation

import android.widget.EditText

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.trimmedText
import com.ralvevex.app13807.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class CellPhoneValidator(private val phoneLayout: TextInputLayout?,
                         private val phoneEdit: EditText) : BaseValidator {

    /**
     * Resolved once at construction, so the field's resources are read even if isValid is never
     * called.
     */
    private val errorMsg = phoneEdit.resources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)

    override fun isValid(): Boolean {
        if (!isValidCellPhone(phoneEdit.trimmedText())) {
            if (phoneLayout != null) {
                phoneLayout.error = errorMsg
            } else {
                showErrorToast(phoneEdit.context, R.string.WRONG_PHONE_NUMBER_VALIDATION)
            }
            phoneEdit.requestFocus()
            return false
        }

        phoneLayout?.error = null
        return true
    }
}
