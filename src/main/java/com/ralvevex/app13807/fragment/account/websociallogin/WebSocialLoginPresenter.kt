/*
 * Connects the login view to myAccountRepository, running both calls in the presenter's
 * coroutineContext. externalLogin exchanges a provider token for app tokens and hands them to
 * onTokensReceived, which then calls getAccount; the resulting account or error goes straight back
 * to the view.
 */
package com.ralvevex.app13807.fragment.account.websociallogin

import com.ralvevex.app13807.activity.base.BaseContract

class WebSocialLoginPresenter(val view: WebSocialLoginContract.View,
                              private val baseContract: BaseContract): WebSocialLoginContract.Presenter() {

    override fun getAccount() {
        baseContract.myAccountRepository
                .getAccount(coroutineContext, view::onLoginSuccess, view::onLoginError)
    }

    override fun externalLogin(accessToken: String, loginProvider: String) {
        baseContract.myAccountRepository.externalLogin(accessToken, loginProvider, coroutineContext,
                { model -> view.onTokensReceived(model.accessToken, model.refreshToken) }, view::onLoginError)
    }

}
