/*
 * Base for share actions that run behind a cancellable progress dialog. The dialog is built in
 * init with this object as its cancel listener, so cancelling it calls cancel. That unsubscribes
 * the subscription each subclass assigns in share.
 */
package com.ralvevex.app13807.executor

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

import rx.Subscription

import timber.log.Timber

abstract class BaseShareExecutor(
    val context: Context
) : ShareExecutor, DialogInterface.OnCancelListener {

    /**
     * This is lateinit, so share must set it before isCancelled or cancel runs.
     */
    protected lateinit var subscription: Subscription
    protected lateinit var progressDialog: ProgressDialog

    init {
        initProgressDialog()
    }

    override fun isCancelled() = this.subscription.isUnsubscribed

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    /**
     * Dismisses only a showing dialog, so repeated calls do nothing extra.
     */
    protected fun tryCloseProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun initProgressDialog() {
        this.progressDialog = ProgressDialog(context, AlertDialog.THEME_HOLO_DARK).apply {
            setCancelable(true)
            setOnCancelListener(this@BaseShareExecutor)
        }
    }
}
