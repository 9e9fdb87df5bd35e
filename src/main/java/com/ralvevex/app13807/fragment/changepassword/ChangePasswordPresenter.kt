/*
 * Passes a change-password request from the view to the account repository taken from the menu
 * controller, and hands the outcome back to the view.
 */
package com.ralvevex.app13807.fragment.changepassword

import com.ralvevex.app13807.activity.menu.MenuController

class ChangePasswordPresenter(private val view: ChangePasswordContract.View,
                              menuController: MenuController): ChangePasswordContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        // The request runs on this presenter's coroutineContext. The two lambdas report the
        // result: the first calls onPasswordChanged, and the second passes the nullable error id
        // and message to onRequestError.
        myAccountRepository.changePassword(currentPassword,
                newPassword,
                coroutineContext,
                { view.onPasswordChanged() },
                { errorId, errorMsg -> view.onRequestError(errorId, errorMsg) })
    }
}
