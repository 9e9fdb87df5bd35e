/*
 * Styles the input dialog with the brand colour and shows validation errors inline on the
 * TextInputLayout that wraps each field. A single text watcher is shared by all three fields and
 * clears every error as soon as the user edits any of them.
 */
package com.ralvevex.app13807.fragment.account.usernamephonesetter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.stylefactory.filledRoundedButtonBg
import com.google.android.material.textfield.TextInputLayout

class BlueberryUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {
        @JvmStatic
        fun newInstance(): BlueberryUserDataInputDialog {
            return BlueberryUserDataInputDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_blueberry_name_phone_layout
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainColor = menuController.brandColor
        // The same drawable instance is set on both buttons.
        val bg = filledRoundedButtonBg(resources, mainColor)
        arrayOf(doneBtn, updateUserDataBtn).forEach { it.setBackground(bg) }
        // textWatcher is declared below, but as a property it is initialised at construction, so
        // it already exists here.
        arrayOf(userNameEt, userPhoneEt, userSecondNameEt).forEach { it.addTextChangedListener(textWatcher) }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // Any keystroke in any field clears the errors on all three layouts, so an error stays
        // visible only until the next edit.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            arrayOf<TextInputLayout>(view!!.findViewById(R.id.userSecondNameInputLayout)
                    , view!!.findViewById(R.id.userPhoneInputLayout)
                    , view!!.findViewById(R.id.userNameInputLayout)
            ).forEach { it.setErrorEnabled(false) }
        }
    }

    override fun showFirstNameInvalidError() {
        // Looks the layout up in the fragment view on each call, which needs the view to exist.
        val input = view!!.findViewById(R.id.userNameInputLayout) as TextInputLayout
        input.setError(getString(R.string.WRONG_FIRST_NAME_VALIDATION))
    }

    override fun showSecondNameInvalidError() {
        val input = view!!.findViewById(R.id.userSecondNameInputLayout) as TextInputLayout
        input.setError(getString(R.string.WRONG_LAST_NAME_VALIDATION))
    }

    override fun showPhoneInvalidError() {
        val input = view!!.findViewById(R.id.userPhoneInputLayout) as TextInputLayout
        input.setError(getString(R.string.WRONG_PHONE_NUMBER_VALIDATION))
    }
}
