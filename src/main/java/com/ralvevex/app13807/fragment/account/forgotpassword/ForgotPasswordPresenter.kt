/*
 * Forwards a forgot-password request for an email, together with the menu controller's app id, to
 * the account repository, which answers on the presenter's coroutine context through the view's
 * success or error callback.
 */
package com.ralvevex.app13807.fragment.account.forgotpassword

import com.ralvevex.app13807.activity.menu.MenuController

import timber.log.Timber

class ForgotPasswordPresenter(private val view: ForgotPasswordContract.View, menuController: MenuController) : ForgotPasswordContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId

    override fun requestForgotPassword(email: String) {
        Timber.d("requestForgotPassword")
        myAccountRepository.forgotPassword(appId, email, coroutineContext, view::onForgotRequestSuccess, view::onForgotRequestError)
    }
}
