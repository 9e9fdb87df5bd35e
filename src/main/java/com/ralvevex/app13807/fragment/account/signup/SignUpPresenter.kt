/*
 * Runs the sign-up flow as a chain of callbacks: it registers the account, stores the returned
 * access and refresh tokens, fetches the account, logs the user in, notifies the view and then
 * registers the device for push. Each step starts only from the previous step's success callback.
 * This ordering puts the tokens in storage before the account is fetched. A failure in either
 * register or getAccount goes to view.onRegisterError, and the chain stops there.
 */
package com.ralvevex.app13807.fragment.account.signup

import android.content.Context
import com.ralvevex.app13807.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13807.util.getDeviceId
import timber.log.Timber

class SignUpPresenter(val view: SignUpContract.View,
                      val context: Context,
                      menuController: MenuController) : SignUpContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val appId = menuController.appId
    private val accountManager = menuController.accountManager
    private val appConfigRepository = menuController.appConfigRepository
    private val sharedPreferences = menuController.sharedPreferences

    override fun registerUser(email: String, password: String, deviceId: String) {
        Timber.d("registerUser")

        myAccountRepository.register(appId, email, password, deviceId, coroutineContext, {
            // Tokens are stored before saveAccount runs, so the account request that follows is
            // made after login credentials exist.
            accountManager.storeToken(it.accessToken, it.refreshToken)
            saveAccount()
        }, view::onRegisterError)
    }

    private fun saveAccount() {
        Timber.d("saveAccount")
        myAccountRepository.getAccount(coroutineContext, ::onRegisterSuccess, view::onRegisterError)
    }

    private fun onRegisterSuccess(account: Account) {
        // The session is logged in before the view hears of success, so anything the view does
        // next already sees a logged-in user.
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onRegisterSuccess()
        sendRegistrationToServer()
    }

    // Push registration is fire-and-forget; its result is ignored
    private fun sendRegistrationToServer() {
        val deviceId = getDeviceId(context)
        // If no push token is stored, an empty string is sent, so the registration request is
        // still made.
        val firebaseToken = sharedPreferences.getString("fire_base_token", "") ?: ""
        val requestBody = RegisterGcmDeviceModel(firebaseToken, deviceId)
        appConfigRepository.registerFcmDevice(requestBody, coroutineContext, {}, { _, _ -> })
    }
    
}
