/*
 * A share action that can be started, cancelled and checked for cancellation.
 */
package com.ralvevex.app13807.executor

interface ShareExecutor {
    fun isCancelled(): Boolean
    fun cancel()
    fun share()
}
