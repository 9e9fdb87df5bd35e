/*
 * Validates an email field and reports a failure in one of three ways, chosen by which optional
 * views were passed: a TextInputLayout error, a separate error TextView, or restyling the field
 * itself. The success path follows the same priority to undo what the failure path set. Stroke
 * recolouring needs a non-null background and both colours non-zero, since 0 is the default when
 * no colour is given.
 */
package com.ralvevex.app13807.util.validation

import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

class EmailValidator @JvmOverloads constructor(private val emailEdit: EditText,
                     private val emailLayout: TextInputLayout? = null,
                     private val emailErrorView: TextView? = null,
                     private val defaultStrokeColor: Int = 0,
                     private val errorStrokeColor: Int = 0): BaseValidator {

    private val resources = emailEdit.resources

    override fun isValid(): Boolean {
        if (!isValidEmail(emailEdit.text.toString())) {
            if (emailLayout != null) {
                // Every invalid address, not only an empty one, is reported with the EMPTY_FIELD
                // string.
                emailLayout.error = resources.getString(R.string.EMPTY_FIELD)
            } else if (emailErrorView != null) {
                emailErrorView.visible()
                emailErrorView.text = emailErrorView.resources.getString(R.string.EMPTY_FIELD)
                if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    emailEdit.colorizeBackgroundStroke(errorStrokeColor)
                }
            } else {
                // With no layout or error view, a tint and an error hint replace the toast when
                // colours are set; constructing with only the EditText leaves both colours at 0
                // and falls through to the toast.
                if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                    // mutate() gives this view its own drawable state, so the colour filter does
                    // not spread to other views sharing the same background.
                    emailEdit.background.mutate().setColorFilter(errorStrokeColor, PorterDuff.Mode.SRC_ATOP)
                    emailEdit.hint = emailEdit.resources.getString(R.string.EMPTY_FIELD)
                    emailEdit.setHintTextColor(errorStrokeColor)
                } else {
                    showErrorToast(emailEdit.context, R.string.EMPTY_FIELD)
                }
            }
            emailEdit.requestFocus()
            return false
        }

        if (emailLayout != null) {
            emailLayout.error = null
        } else if (emailErrorView != null) {
            emailErrorView.gone()
            if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                emailEdit.colorizeBackgroundStroke(defaultStrokeColor)
            }
        } else {
            if (emailEdit.background != null && defaultStrokeColor != 0 && errorStrokeColor != 0) {
                emailEdit.background.mutate().setColorFilter(defaultStrokeColor, PorterDuff.Mode.SRC_ATOP)
            }
        }
        return true
    }
}
