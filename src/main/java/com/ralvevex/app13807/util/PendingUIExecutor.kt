/*
 * Debounces UI work. Each runPending call cancels any pending task and schedules the new one after
 * delay milliseconds on a background thread, which then posts it to the main thread. Both methods
 * lock the instance, so scheduling and cancelling never interleave.
 */
package com.ralvevex.app13807.util

import android.os.Handler
import android.os.Looper
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class PendingUIExecutor(delay: Long) {
    companion object {
        internal val UI_HANDLER = Handler(Looper.getMainLooper())
    }

    private val delay = delay
    private var future: ScheduledFuture<*>? = null
    private val executor = Executors.newSingleThreadScheduledExecutor()

    @Synchronized
    fun runPending(runnable: () -> Unit) {
        cancel()
        Timber.d("Scheduling new task.")
        // Only the hand-off is delayed here. After the post the future is done, so cancel no
        // longer stops the runnable.
        future = executor.schedule({ UI_HANDLER.post(runnable) }, delay, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun cancel() {
        if (future != null && !future!!.isDone) {
            Timber.d("Current task is running. Canceling.")
            future!!.cancel(true)
        }
    }
}
