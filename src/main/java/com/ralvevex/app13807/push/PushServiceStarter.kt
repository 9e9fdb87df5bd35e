/*
 * Abstract entry point for starting push handling from an activity; create always returns a
 * GcmPushServiceStarter.
 */
package com.ralvevex.app13807.push

import android.app.Activity
import com.ralvevex.app13807.push.gcm.GcmPushServiceStarter
import kotlin.jvm.JvmStatic

abstract class PushServiceStarter {
    abstract fun start(activity: Activity)

    companion object {
        @JvmStatic fun create() : PushServiceStarter = GcmPushServiceStarter()
    }
}
