/*
 * Checks that a checkbox is ticked; when it is not, it shows the given string resource in the
 * error text view and moves focus to the checkbox, otherwise it hides that view.
 */
package com.ralvevex.app13807.util.validation

import android.widget.CheckBox
import android.widget.TextView

import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.visible

class NotSelectedCheckboxValidator(private val cb: CheckBox, private val tvWithErrorMsg: TextView, private val errorMsgId: Int) : BaseValidator {
    override fun isValid(): Boolean {
        if (!cb.isChecked) {
            tvWithErrorMsg.visible()
            tvWithErrorMsg.text = tvWithErrorMsg.resources.getString(errorMsgId)
            cb.requestFocus()
            return false
        } else {
            tvWithErrorMsg.gone()
            return true
        }
    }
}
