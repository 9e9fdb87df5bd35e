/*
 * Presenter for the login dialog that turns view requests into repository calls, all run on the
 * inherited coroutineContext. Login and registration share one chain: authenticate, store the
 * tokens, fetch the account, save it back to the server, then mark the user logged in and tell the
 * view. A failure at any step in that chain goes to view.onLoginError. Login types and
 * forgot-password are single calls with their own success and error callbacks on the view.
 */
package com.ralvevex.app13807.fragment.account.logindialog

import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.network.AccessTokenResponseModel

import timber.log.Timber

class LoginDialogFragmentPresenter(val view: LoginDialogContact.View,
                                   baseContract: BaseContract) : LoginDialogContact.Presenter() {

    /**
     * These are read from baseContract once, at construction, and reused by every request.
     */
    private val myAccountRepository = baseContract.myAccountRepository
    private val appId = baseContract.appId
    private val accountManager = baseContract.accountManager

    override fun requestLoginTypes() {
        requestLoginTypesInternal()
    }

    /**
     * On success this joins the same token-and-account chain as requestLogin, so the view sees the
     * same callbacks for both.
     */
    override fun registerUser(email: String, password: String, deviceId: String) {
        myAccountRepository.register(appId, email, password, deviceId, coroutineContext,
                { authSucceeded(it) },
                { returnCode, message -> view.onLoginError(returnCode, message) })
    }

    override fun requestForgotPassword(email: String) {
        myAccountRepository.forgotPassword(appId, email, coroutineContext,
                { view.onForgotRequestSuccess() },
                { returnCode, message -> view.onForgotRequestError(returnCode, message) })
    }

    override fun requestLogin(email: String, password: String) {
        myAccountRepository.login(appId, email, password, coroutineContext,
                { authSucceeded(it) },
                { returnCode, message -> view.onLoginError(returnCode, message) })
    }

    /**
     * Tokens are stored before the account is fetched. If a later step fails, the tokens remain
     * stored while the view only receives onLoginError.
     */
    private fun authSucceeded(responseModel: AccessTokenResponseModel) {
        accountManager.storeToken(responseModel.accessToken, responseModel.refreshToken)
        saveAccount()
    }

    private fun requestLoginTypesInternal() {
        Timber.d("requestLoginTypes")
        myAccountRepository.getLoginTypes(coroutineContext,
                { view.onGetLoginTypesSuccess(it) },
                { returnCode, message -> view.onGetLoginTypesError(returnCode, message) })
    }

    /**
     * A failure to fetch the account is reported as a login error, not as a separate error type.
     */
    private fun saveAccount() {
        myAccountRepository.getAccount(coroutineContext,
                { requestSaveAccountSettingsToServer(it) },
                { returnCode, message -> view.onLoginError(returnCode, message) })
    }

    /**
     * The fetched account is sent back unchanged, and the account returned by the server is what
     * reaches onAccountSaved.
     */
    private fun requestSaveAccountSettingsToServer(account: Account) {
        myAccountRepository.saveAccount(account, coroutineContext,
                { onAccountSaved(it) },
                { returnCode, message -> view.onLoginError(returnCode, message) })
    }

    /**
     * The session is recorded before the view is notified, so onLoginSuccess runs with the user
     * already logged in.
     */
    private fun onAccountSaved(account: Account) {
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }
}
