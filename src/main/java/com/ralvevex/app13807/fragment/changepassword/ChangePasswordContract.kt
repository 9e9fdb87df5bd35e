/*
 * Sets the change-password contract: the view gets a success or error callback, and the presenter
 * takes the current and new password to request the change.
 */
package com.ralvevex.app13807.fragment.changepassword

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {
    interface View: OnDrawerOptionEnabled {
        fun onPasswordChanged()
        fun onRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
    }
}
