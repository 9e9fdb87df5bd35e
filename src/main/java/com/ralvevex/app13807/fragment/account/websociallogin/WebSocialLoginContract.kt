/*
 * Declares how web social login is split: the presenter fetches the account or logs in with an
 * external provider's access token, and the view receives tokens, the account or an error.
 */
package com.ralvevex.app13807.fragment.account.websociallogin

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.account.acountmodel.Account

interface WebSocialLoginContract {

    abstract class Presenter : BasePresenter() {

        abstract fun getAccount()
        abstract fun externalLogin(accessToken: String, loginProvider: String)
    }

    interface View {

        fun onTokensReceived(accessToken: String, refreshToken: String)
        fun onLoginSuccess(account: Account)
        fun onLoginError(errorId: Int?, errorMsg: String?)
    }
}
