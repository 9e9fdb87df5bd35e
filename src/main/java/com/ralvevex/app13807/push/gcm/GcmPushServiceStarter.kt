/*
 * Starts FirebaseNotificationService from an activity, but only after checking that Google Play
 * services are available. If they are not, a resolvable error shows the library's error dialog,
 * and any other error finishes the activity; in both cases the service is not started.
 */
package com.ralvevex.app13807.push.gcm

import android.app.Activity
import android.content.Intent
import com.ralvevex.app13807.push.PushServiceStarter
import com.ralvevex.app13807.push.fcm.FirebaseNotificationService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GcmPushServiceStarter : PushServiceStarter() {
    override fun start(activity: Activity) {
        if (checkPlayServices(activity)) {
            val intent = Intent(activity, FirebaseNotificationService::class.java)
            activity.startService(intent)
        }
    }

    companion object {
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        /**
         * Returns true only for ConnectionResult.SUCCESS. Every other result is handled here,
         * either with the error dialog or by finishing the activity.
         */
        private fun checkPlayServices(activity: Activity): Boolean {
            val apiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = apiAvailability.isGooglePlayServicesAvailable(activity)
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                            .show()
                } else {
                    activity.finish()
                }
                return false
            }
            return true
        }
    }
}
