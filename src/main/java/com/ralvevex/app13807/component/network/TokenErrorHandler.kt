package com.ralvevex.app13807.component.network

import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.network.api.RefreshTokenApi
import com.ralvevex.app13807.model.network.AccessTokenResponseModel
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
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
            // onSuccess is never called. A failed refresh is ignored silently, so the caller gets
            // no callback either way.
            api.refreshToken(body).runAsync(coroutineContext, { it: AccessTokenResponseModel ->
                accountManager.storeToken(it.accessToken, it.refreshToken)
                // Replays the original request only after the new tokens are stored, so the
                // retried call carries the fresh access token. Errors of the retry are swallowed
                // here.
                deferred.runAsync(coroutineContext, onSuccess, { _: Int, _: String -> }, this)
            }, {_: Int, _: String ->  }, this)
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
                deferred.runWithoutResultAsync(coroutineContext, onSuccess, { _: Int, _: String -> }, this)
            }, {_: Int, _: String ->  }, this)
        }
    }
}
