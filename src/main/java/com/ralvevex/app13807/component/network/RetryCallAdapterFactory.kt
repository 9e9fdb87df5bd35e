package com.ralvevex.app13807.component.network

import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Wraps the coroutine call adapter so that each Deferred it hands out can make its request once more
 * (RetryableDeferred.retry): TokenErrorHandler retries a call that a refreshed token may now pass.
 */
class RetryCallAdapterFactory(private val factory: CallAdapter.Factory) : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = factory.get(returnType, annotations, retrofit) as CallAdapter<Any, Deferred<Any>>? ?: return null
        return object : CallAdapter<Any, Deferred<Any>> {
            override fun responseType(): Type = adapter.responseType()

            override fun adapt(call: Call<Any>): Deferred<Any> = RetryableDeferred(adapter.adapt(call)) { adapter.adapt(call.clone()) }
        }
    }
}

class RetryableDeferred<T>(deferred: Deferred<T>, val retry: () -> Deferred<T>) : Deferred<T> by deferred
