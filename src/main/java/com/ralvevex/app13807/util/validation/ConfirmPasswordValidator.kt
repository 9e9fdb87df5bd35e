/*
 * Checks that a confirmation field exactly matches the password field. A mismatch is reported on
 * the password layout or as a toast, and focus moves to the confirmation field.
 */
package com.ralvevex.app13807.util.validation

import android.widget.EditText

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class ConfirmPasswordValidator(private val passwordLayout: TextInputLayout?,
                               private val passwordEdit: EditText,
                               private val confirmPasswordEdit: EditText) : BaseValidator {

    private val resources = passwordEdit.resources

    override fun isValid(): Boolean {
        // The raw text is compared without trimming and case-sensitively, so "abc" and "abc "
        // count as a mismatch.
        val passwordEqual = passwordEdit.text.toString() == confirmPasswordEdit.text.toString()
        if (!passwordEqual) {
            if (passwordLayout != null) {
                passwordLayout.error = resources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            } else {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION)
            }
            confirmPasswordEdit.requestFocus()
            return false
        }
        passwordLayout?.error = null
        return true
    }
}
