/*
 * Contract between the name and phone dialog and its presenter: result callbacks for the view, and
 * the attemptSetInfo entry point for the presenter.
 */
package com.ralvevex.app13807.fragment.account.usernamephonesetter

import com.ralvevex.app13807.base.fragment.BasePresenter

interface UserNamePhoneContract {

    interface View {
        fun onChangeContactInfoSuccess()

        /**
         * Takes either a resource id or a message. Both are nullable.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * Any of the three values may be null. The dialog passes the trimmed names and the raw
         * phone text.
         */
        abstract fun attemptSetInfo(firstName: String?, secondName:String?, phoneNumber: String?)
    }

}
