/*
 * Base RxJava Subscriber that splits Retrofit results into the two abstract hooks. onNext forwards
 * each item to onSuccess, and onCompleted does nothing. onError classifies the failure the same
 * way parseHttpError does. It maps it to an optional string resource id plus the server message,
 * and posts ShowBlockScreenEvent for the messages in BLOCK_SCREEN_ERRORS.
 */
package com.ralvevex.app13807.component.network

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.eventbus.ShowBlockScreenEvent
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import timber.log.Timber

abstract class ResponseSubscriber<T> : Subscriber<T>() {

    override fun onCompleted() { }

    override fun onError(e: Throwable) {
        Timber.d("onError, throwable $e")
        // Errors must already be wrapped as RetrofitException upstream, otherwise this cast
        // throws.
        val exception = e as RetrofitException
        Timber.d("onError, ${exception.kind}")
        var errorId: Int? = null
        var error: String? = ""
        when (exception.kind) {
            RetrofitException.Kind.HTTP -> {
                if (exception.response?.code() == HttpCodes.UNAUTHORIZED) {
                    errorId = R.string.ERROR_USER_IS_UNAUTHORIZED
                } else {
                    try {
                        val errorMessage = exception.errorBody?.getErrorMessage()
                        if (!errorMessage.isNullOrEmpty()) {
                            errorId = convertServerErrorMessageToStringRes(errorMessage)
                            // Membership is checked against the raw server message string, not
                            // against the converted resource id.
                            if (BLOCK_SCREEN_ERRORS.contains(errorMessage)) {
                                EventBus.getDefault().post(ShowBlockScreenEvent())
                            }
                            error = errorMessage
                        }
                    } catch (e: IOException) {
                        errorId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR
                    }
                }
            }
            RetrofitException.Kind.NETWORK -> {
                errorId = R.string.ERROR_NO_NETWORK
            }
            else -> {
            }
        }

        // Passes the kind-bearing exception through, so subclasses can still inspect url or
        // response; errorMsg is "" when no message was read.
        onError(exception, errorId, error)
    }

    override fun onNext(response: T) {
        onSuccess(response)
    }

    abstract fun onSuccess(response: T)

    abstract fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?)

    companion object {
        // These messages trigger the block screen in addition to the normal error callback.
        val BLOCK_SCREEN_ERRORS = setOf(ServerError.TRIAL_PERIOD_IS_EXPIRED,
                                        ServerError.MONTHLY_FEE_IS_EXPIRED,
                                        ServerError.APPLICATION_IS_STOPPED)
    }
}
