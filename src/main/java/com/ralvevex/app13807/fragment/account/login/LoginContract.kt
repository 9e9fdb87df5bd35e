/*
 * Pairs the login presenter's two requests, credential login and login-type lookup, with view
 * callbacks for each outcome; errors carry an optional id and message, and either may be null.
 */
package com.ralvevex.app13807.fragment.account.login

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.network.LoginTypeModel

interface LoginContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestLogin(email: String, password: String)
        abstract fun requestLoginTypes()
    }

    interface View {
        fun onLoginSuccess()
        fun onLoginError(errorId: Int?, errorMsg: String?)
        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)
        fun onGetLoginTypesError(errorId: Int?, errorMsg: String?)
    }
}
