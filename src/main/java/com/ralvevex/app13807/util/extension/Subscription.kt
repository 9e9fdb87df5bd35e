/*
 * Unsubscribes an RxJava subscription only when it is non-null and still active; a null receiver
 * is a no-op.
 */
package com.ralvevex.app13807.util.extension

import rx.Subscription

fun Subscription?.tryRxUnsubscribe() {
    if (this?.isUnsubscribed == false) {
        unsubscribe()
    }
}
