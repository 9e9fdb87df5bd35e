/*
 * Styles the input dialog with the brand gradient and reports each validation error as a toast
 * instead of inline.
 */
package com.ralvevex.app13807.fragment.account.usernamephonesetter

import android.os.Bundle
import android.widget.Button

import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.toast.showErrorToast

class SubstanceUserDataInputDialog : BaseUserDataInputDialog() {

    companion object {
        @JvmStatic
        fun newInstance(): SubstanceUserDataInputDialog {
            return SubstanceUserDataInputDialog()
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The update button is fetched with findViewById rather than the delegate.
        // substanceButtonBg runs once per button, so each button gets its own drawable.
        arrayOf<Button>(getView()!!.findViewById(R.id.update_user_data_button), doneBtn)
                .forEach { it.background = substanceButtonBg(resources, menuController.brandGradient) }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_substance_name_phone_layout
    }

    override fun showFirstNameInvalidError() {
        showError(R.string.WRONG_FIRST_NAME_VALIDATION)
    }

    override fun showSecondNameInvalidError() {
        showError(R.string.WRONG_LAST_NAME_VALIDATION)
    }

    override fun showPhoneInvalidError() {
        showError(R.string.WRONG_PHONE_NUMBER_VALIDATION)
    }

    private fun showError(errorId: Int) {
        // The error id is passed as null, and the already resolved string carries the message.
        showErrorToast(activity!!, null, getString(errorId))
    }
}
