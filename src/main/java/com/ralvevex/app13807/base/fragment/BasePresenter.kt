/*
 * Presenter base that gathers three kinds of work to end together: coroutines launched in its own
 * scope on the main dispatcher, RxJava subscriptions, and Closeable resources. Subclasses register
 * work with addSubscription and addCloseable, and the owning fragment calls onDestroy, which
 * cancels coroutine children, closes resources, then unsubscribes.
 */
package com.ralvevex.app13807.base.fragment

import java.io.Closeable
import java.io.IOException
import java.util.ArrayList

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BasePresenter : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings or the scope.
     */
    private val job = SupervisorJob()

    private val compositeSubscription = CompositeSubscription()

    private val closableList = ArrayList<Closeable>()

    private fun stop() {
        // cancelChildren leaves the job itself active, so the scope can still launch coroutines
        // after onDestroy.
        coroutineContext.cancelChildren()
    }

    protected fun addSubscription(subscription: Subscription) {
        compositeSubscription.add(subscription)
    }

    protected fun addCloseable(closeable: Closeable) {
        closableList.add(closeable)
    }

    open fun onDestroy() {
        stop()
        closeAllRepositories()
        // Once unsubscribed, a CompositeSubscription unsubscribes anything added later right away.
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.unsubscribe()
        }
    }

    private fun closeAllRepositories() {
        try {
            closableList.forEach { it.close() }
            closableList.clear()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }
}
