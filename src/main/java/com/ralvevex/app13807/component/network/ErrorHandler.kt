/*
 * Turns failures from coroutine Retrofit calls into error callbacks for the UI. The two entry
 * points differ only in whether the success callback takes a result. Both pass a 401 response to
 * TokenErrorHandler along with the failed Deferred and the success callback, and drop
 * cancellations silently. Any other throwable is wrapped by asRetrofitException and reported
 * through parseHttpError, which may also post a block-screen event on the EventBus.
 */
package com.ralvevex.app13807.component.network

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.eventbus.ShowBlockScreenEvent
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

fun <T> tryHandleError(
        e: Throwable,
        coroutineContext: CoroutineContext,
        deferred: Deferred<T>,
        onSuccess: (T) -> Unit,
        onFailed: (errorId: Int?, errorMsg: String?) -> Unit,
        tokenErrorHandler: TokenErrorHandler) {
    if (e is HttpException) {
        // The 401 check runs before the cancellation check, and onFailed is not called on this
        // path.
        if (e.response() != null && e.code() == HttpCodes.UNAUTHORIZED) {
            tokenErrorHandler.updateToken(coroutineContext, deferred, onSuccess)
            return
        }
    }
    // A cancellation gets no callback at all, neither onSuccess nor onFailed.
    if (e is CancellationException) {
        return
    }

    val exception = asRetrofitException(e)
    // An HttpException without a response maps to null here, so neither callback fires.
    exception
            ?.let { parseHttpError(it, onFailed) }
}

fun <T> tryHandleErrorWithoutResult(
        e: Throwable,
        coroutineContext: CoroutineContext,
        deferred: Deferred<T>,
        onSuccess: () -> Unit,
        onFailed: (errorId: Int?, errorMsg: String?) -> Unit,
        tokenErrorHandler: TokenErrorHandler) {
    if (e is HttpException) {
        if (e.response() != null && e.code() == HttpCodes.UNAUTHORIZED) {
            tokenErrorHandler.updateTokenWithouResult(coroutineContext, deferred, onSuccess)
            return
        }
    }
    if (e is CancellationException) {
        return
    }

    val exception = asRetrofitException(e)
    exception
            ?.let { parseHttpError(it, onFailed) }
}

fun parseHttpError(e: Exception, onFailed: (errorId: Int?, errorMsg: String?) -> Unit) {
    // Callers must pass a RetrofitException; any other type fails this cast with
    // ClassCastException.
    val retrofiExeption = e as RetrofitException
    // Starts empty rather than null, so onFailed gets "" whenever no server message was read, for
    // example for the NETWORK and UNEXPECTED kinds.
    var error: String? = ""
    var errorId: Int? = null
    when (retrofiExeption.kind) {
        RetrofitException.Kind.HTTP -> {
            if (retrofiExeption.response?.code() == HttpCodes.UNAUTHORIZED) {
                errorId = R.string.ERROR_USER_IS_UNAUTHORIZED
            } else {
                try {
                    val errorMessage = retrofiExeption.errorBody?.getErrorMessage()
                    if (!errorMessage.isNullOrEmpty()) {
                        errorId = convertServerErrorMessageToStringRes(errorMessage)
                        // For example, a non-401 body whose message equals TRIAL_PERIOD_IS_EXPIRED
                        // yields a converted resource id, posts ShowBlockScreenEvent and reports
                        // the raw message as errorMsg.
                        when (errorMessage) {
                            ServerError.TRIAL_PERIOD_IS_EXPIRED,
                            ServerError.MONTHLY_FEE_IS_EXPIRED,
                            ServerError.APPLICATION_IS_STOPPED -> EventBus.getDefault().post(ShowBlockScreenEvent())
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

    onFailed.invoke(errorId, error)
}

fun asRetrofitException(throwable: Throwable): RetrofitException? {
    // We had HTTP error
    if (throwable is HttpException) {
        val response = throwable.response()
        if (response != null) {
            return RetrofitException.httpError(response.raw().request.url.toString(), response)
        } else {
            return null
        }
    }
    // A network error happened
    if (throwable is IOException) {
        return RetrofitException.networkError(throwable)
    }
    return RetrofitException.unexpectedError(throwable)
}
