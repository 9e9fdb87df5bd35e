/*
 * Runs sign-in as a chain of repository calls: login, then storing the returned tokens, fetching
 * the account, marking the user as logged in, registering the device for push, and finally telling
 * the view. A failed login and a failed account fetch both reach the view's login error callback,
 * while login-type lookup is a separate single call.
 */
package com.ralvevex.app13807.fragment.account.login

import android.content.Context

import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13807.util.getDeviceId

import timber.log.Timber

class LoginPresenter(private val view: LoginContract.View, private val context: Context, baseContract: BaseContract) :
        LoginContract.Presenter() {

    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager
    private val appConfigRepository = baseContract.appConfigRepository
    private val sharedPreferences = baseContract.sharedPreferences

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext, {
            // Tokens are stored before the account is fetched, and the view hears of success only
            // after that fetch succeeds.
            accountManager.storeToken(it.accessToken, it.refreshToken)
            saveAccount()
        }, view::onLoginError)
    }

    private fun sendRegistrationToServer() {
        // A missing stored token becomes an empty string, so registration is still sent.
        val model = RegisterGcmDeviceModel(sharedPreferences.getString("fire_base_token", "").orEmpty(), getDeviceId(context))
        // Both callbacks are empty, so the registration outcome never affects the login result.
        appConfigRepository.registerFcmDevice(model, coroutineContext, {}, { _, _ -> })
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, ::onAccountSaved, view::onLoginError)
    }

    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        sendRegistrationToServer()
        view.onLoginSuccess()
    }

    override fun requestLoginTypes() {
        myAccountRepository.getLoginTypes(coroutineContext, view::onGetLoginTypesSuccess, view::onGetLoginTypesError)
    }
}
