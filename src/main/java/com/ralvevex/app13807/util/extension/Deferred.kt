/*
 * Runs Deferred calls in a coroutine and routes the outcome to success and failure callbacks. Each
 * function launches in a new CoroutineScope built on the given context and returns that Job, so
 * the caller can cancel it. zip awaits two calls and reports HTTP errors itself. The runAsync pair
 * pass any error, together with the deferred and the callbacks, to the network error handlers.
 * Failure callbacks are wrapped by nullable so that the handlers may report missing codes or
 * messages.
 */
package com.ralvevex.app13807.util.extension

import com.ralvevex.app13807.R
import com.ralvevex.app13807.component.network.asRetrofitException
import com.ralvevex.app13807.component.network.parseHttpError
import com.ralvevex.app13807.component.network.tryHandleError
import com.ralvevex.app13807.component.network.tryHandleErrorWithoutResult
import com.ralvevex.app13807.component.network.TokenErrorHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

/**
 * Example: if both calls succeed with 1 and "a", onSuccess gets Pair(1, "a"); if deferred1 fails
 * with an HTTP error, onFailed gets the parsed code and message.
 */
fun <T, R> zip(coroutineContext: CoroutineContext, deferred1: Deferred<T>, deferred2: Deferred<R>,
               onSuccess: (Pair<T, R>) -> Unit,
               onFailed: (errorCode: Int, errorMessage: String) -> Unit) = CoroutineScope(coroutineContext).launch {
    try {
        // The awaits run one after another, so if deferred1 throws, deferred2 is never awaited
        // here and onSuccess is skipped.
        val result1 = deferred1.await()
        val result2 = deferred2.await()
        onSuccess(Pair(result1, result2))
    } catch (ex: Exception) {
        // The stack trace is printed first, so even cancellations are logged before being dropped.
        ex.printStackTrace()
        // A cancelled call is not reported as a failure.
        if (ex is CancellationException) return@launch
        // Only exceptions that convert to a Retrofit exception reach onFailed; anything else is
        // just printed.
        asRetrofitException(ex)?.let { parseHttpError(it, onFailed.nullable()) }
    }
}

fun <R, T : Deferred<R>> T.runAsync(coroutineContext: CoroutineContext, onSuccess: (R) -> Unit,
                                    onFailed: (errorCode: Int, errorMessage: String) -> Unit,
                                    tokenErrorHandler: TokenErrorHandler) = CoroutineScope(coroutineContext).launch {
    // onSuccess runs inside the try, so an exception thrown by the callback itself also lands in
    // the catch and goes to tryHandleError.
    try {
        // Throwable is caught, so cancellation of the awaited deferred also goes to the error
        // path.
        onSuccess(await())
    } catch (error: Throwable) {
        error.printStackTrace()
        // The failed deferred and both callbacks are handed on together with tokenErrorHandler.
        tryHandleError(error, coroutineContext, this@runAsync, onSuccess, onFailed.nullable(), tokenErrorHandler)
    }
}

fun <R, T : Deferred<R>> T.runWithoutResultAsync(coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                                                 onFailed: (errorCode: Int, errorMessage: String) -> Unit,
                                                 tokenErrorHandler: TokenErrorHandler) = CoroutineScope(coroutineContext).launch {
    // As in runAsync, a throw from onSuccess is caught as well and handed to
    // tryHandleErrorWithoutResult.
    try {
        // The result is discarded; only whether await completes without throwing matters.
        await()
        // This runs only when await returned normally.
        onSuccess()
    } catch (error: Throwable) {
        error.printStackTrace()
        tryHandleErrorWithoutResult(error, coroutineContext, this@runWithoutResultAsync, onSuccess, onFailed.nullable(), tokenErrorHandler)
    }
}

/**
 * The extension and this function would compile to the same static runAsync(Deferred,
 * CoroutineContext, ...) signature, so their JVM names differ; Java callers pass the deferred
 * first.
 */
@JvmName("runAsyncOf")
fun <R> runAsync(deferred: Deferred<R>, coroutineContext: CoroutineContext, onSuccess: (R) -> Unit,
                 onFailed: (errorCode: Int, errorMessage: String) -> Unit,
                 tokenErrorHandler: TokenErrorHandler) = deferred.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

/**
 * The same JVM name split as runAsyncOf, for the call whose result is ignored.
 */
@JvmName("runWithoutResultAsyncOf")
fun <R> runWithoutResultAsync(deferred: Deferred<R>, coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                              onFailed: (errorCode: Int, errorMessage: String) -> Unit,
                              tokenErrorHandler: TokenErrorHandler) =
        deferred.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

// The error handlers report a null id or message (an unexpected error has neither, an unknown server code has no
// id): the callbacks take non-null ones, so these get the generic error text, as showErrorToast gives for none.
private fun ((Int, String) -> Unit).nullable(): (Int?, String?) -> Unit =
        { errorId, errorMessage -> this(errorId ?: R.string.ERROR_AN_INTERNAL_SERVER_ERROR, errorMessage ?: "") }
