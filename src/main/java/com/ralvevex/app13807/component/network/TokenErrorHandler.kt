package com.ralvevex.app13807.component.network

import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.network.api.RefreshTokenApi
import com.ralvevex.app13807.model.network.AccessTokenResponseModel
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync
import com.ralvevex.app13807.model.eventbus.UnauthorizedReceivedEvent
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext

class TokenErrorHandler(val api: RefreshTokenApi, val accountManager: AccountManager) {
    /**
     * Refreshes the stored token pair and then retries the given deferred request, passing its
     * result to onSuccess.
     */
    fun <T> updateToken(coroutineContext: CoroutineContext, deferred: Deferred<T>, onSuccess: (model: T) -> Unit) {
        if (accountManager.isAccountExist) {
            val body = RefreshTokenBody(accountManager.restoreRefreshToken())
            // The refresh runs only when an account exists; with no account nothing happens and
            // onSuccess is never called. A failed refresh ends the session (onRefreshFailed).
            api.refreshToken(body).runAsync(coroutineContext, { it: AccessTokenResponseModel ->
                accountManager.storeToken(it.accessToken, it.refreshToken)
                // Makes the original request once more only after the new tokens are stored, so the
                // retried call carries the fresh access token. Errors of the retry are swallowed
                // here.
                retried(deferred).runAsync(coroutineContext, onSuccess, { _: Int, _: String -> }, this)
            }, { _: Int, _: String -> onRefreshFailed() }, this)
        }
    }

    /**
     * Variant of updateToken for requests whose result is not needed.
     */
    fun <T> updateTokenWithouResult(coroutineContext: CoroutineContext, deferred: Deferred<T>, onSuccess: () -> Unit) {
        if (accountManager.isAccountExist) {
            val body = RefreshTokenBody(accountManager.restoreRefreshToken())
            api.refreshToken(body).runAsync(coroutineContext, { it: AccessTokenResponseModel ->
                accountManager.storeToken(it.accessToken, it.refreshToken)
                // Same ordering as updateToken: tokens are stored first, then the request is
                // retried and onSuccess runs without a value.
                retried(deferred).runWithoutResultAsync(coroutineContext, onSuccess, { _: Int, _: String -> }, this)
            }, { _: Int, _: String -> onRefreshFailed() }, this)
        }
    }

    /** The same request made anew (a Deferred can't be awaited twice into another answer). */
    private fun <T> retried(deferred: Deferred<T>): Deferred<T> = (deferred as? RetryableDeferred<T>)?.retry?.invoke() ?: deferred

    /** The refresh token is no longer valid: the account is dropped and the screens that need it send the user to log in. */
    private fun onRefreshFailed() {
        accountManager.removeAccount()
        EventBus.getDefault().post(UnauthorizedReceivedEvent())
    }
}
