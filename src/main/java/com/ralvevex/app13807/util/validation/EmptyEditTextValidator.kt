/*
 * Fails when an edit field's trimmed text is empty, reporting the given message on the layout or
 * as a toast and focusing the field; success clears the layout error.
 */
package com.ralvevex.app13807.util.validation

import android.widget.EditText

import com.ralvevex.app13807.util.extension.android.trimmedText
import com.ralvevex.app13807.util.toast.showErrorToast
import com.google.android.material.textfield.TextInputLayout

/**
 * Because the defaulted layout comes before required parameters, the default only applies when
 * callers use named arguments.
 */
class EmptyEditTextValidator(private val editLayout: TextInputLayout? = null,
                             private val editText: EditText,
                             private val errorMsgId: Int) : BaseValidator {

    override fun isValid(): Boolean {
        // Trimming means whitespace-only input such as "   " counts as empty.
        if (editText.trimmedText().isEmpty()) {
            if (editLayout != null) {
                editLayout.error = editLayout.resources.getString(errorMsgId)
            } else {
                showErrorToast(editText.context, errorMsgId)
            }
            editText.requestFocus()
            return false
        }

        editLayout?.error = null
        return true
    }
}
