/*
 * Validates the password field with isValidPassword and reports a failure through the first
 * channel that exists: the TextInputLayout error, else the separate error text view, else a toast.
 * Focus moves to the field on failure. On success the same channel is cleared. When the error view
 * is used, the field has a background and both stroke colours are non-zero, the background stroke
 * is recoloured to the error or default colour.
 */
package com.ralvevex.app13807.util.validation

import android.widget.EditText
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class PasswordValidator @JvmOverloads constructor(private val passwordEdit: EditText,
                        private val passwordLayout: TextInputLayout? = null,
                        private val passwordErrorView: TextView? = null,
                        private val defaultStrokeColor: Int = 0,
                        private val errorStrokeColor: Int = 0) : BaseValidator {

    override fun isValid(): Boolean {
        if (!isValidPassword(passwordEdit.text.toString())) {
            // Each lambda ends in an assignment and so returns Unit, which makes wasShown non-null
            // whenever a layout or an error view was given, and null only when both are absent.
            val wasShown = passwordLayout?.let { layout ->
                layout.error = layout.resources.getString(R.string.WRONG_PASSWORD_VALIDATION)
            } ?: passwordErrorView?.let { errorView ->
                errorView.visible()
                errorView.text = errorView.resources.getString(R.string.WRONG_PASSWORD_VALIDATION)
                if (passwordEdit.background != null) {
                    if (defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        passwordEdit.colorizeBackgroundStroke(errorStrokeColor)
                    }
                }
            }
            // The toast is the fallback used only when neither a layout nor an error view was
            // supplied.
            if (wasShown == null) {
                showErrorToast(passwordEdit.context, R.string.WRONG_PASSWORD_VALIDATION)
            }
            passwordEdit.requestFocus()
            return false
        } else {
            passwordLayout?.let { layout ->
                layout.error = null
            } ?: passwordErrorView?.let { errorView ->
                errorView.gone()
                passwordEdit.background?.let { background ->
                    if (defaultStrokeColor != 0 && errorStrokeColor != 0) {
                        passwordEdit.colorizeBackgroundStroke(defaultStrokeColor)
                    }
                }
            }
            return true
        }
    }
}
