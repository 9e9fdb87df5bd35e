/*
 * Fails when a TextView holds no text, setting the view's own error to the given message and
 * focusing it.
 */
package com.ralvevex.app13807.util.validation

import android.widget.TextView

class EmptyTextViewValidator(private val tv: TextView,
                             private val errorMsgId: Int) : BaseValidator {

    private val errorMsgString by lazy {
        tv.resources.getString(errorMsgId)
    }

    override fun isValid(): Boolean {
        // The text is not trimmed, so a single space passes.
        if (tv.text.isEmpty()) {
            tv.error = errorMsgString
            tv.requestFocus()
            return false
        }
        return true
    }
}
