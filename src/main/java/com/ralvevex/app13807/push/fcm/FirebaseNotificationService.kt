/*
 * Receives push tokens and messages as a Firebase messaging service and passes them on. A new
 * token is stored in shared preferences and then registered with the server through the
 * repository, together with the device id; each incoming message's data map goes to the
 * notification handler. The three collaborators are injected in onCreate, and onDestroy cancels a
 * registration job that is still running.
 */
package com.ralvevex.app13807.push.fcm

import android.content.SharedPreferences
import com.ralvevex.app13807.MainApplication
import com.ralvevex.app13807.component.network.repository.AppConfigRepository
import com.ralvevex.app13807.component.notification.NotificationHandler
import com.ralvevex.app13807.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13807.util.getDeviceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Job
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import javax.inject.Inject

class FirebaseNotificationService : FirebaseMessagingService() {
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var appConfigRepository: AppConfigRepository
    @Inject lateinit var notificationHandler: NotificationHandler

    private val latch = CountDownLatch(1)

    private var job: Job? = null

    /**
     * The token is saved before it is sent, so it stays stored even if the server registration
     * fails; apply writes it asynchronously.
     */
    override fun onNewToken(token: String) {
        Timber.d("onTokenRefresh")
        sharedPreferences.edit().putString(PREFERENCE_FIRE_BASE_TOKEN_KEY, token).apply()
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        val deviceId = getDeviceId(this)
        val registerGcmDeviceModel = RegisterGcmDeviceModel(token, deviceId)
        Timber.d("sendRegistrationToServer")
        // The returned Job is kept so that onDestroy can cancel it; both the success and the
        // failure callback count the latch down, so it is released on either outcome.
        job = appConfigRepository.registerFcmDevice(registerGcmDeviceModel, Job(), {
            latch.countDown()
        }, { _, _ ->
            latch.countDown()
        })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: From ${remoteMessage.from} Bundle = ${remoteMessage.data}")
        notificationHandler.post(remoteMessage.data)
    }

    /**
     * Injection runs right after super.onCreate, before the service gets any token or message
     * callback; it is skipped when the application's injector is null.
     */
    override fun onCreate() {
        super.onCreate()
        val injector = (application as MainApplication).injector
        injector?.inject(this)
    }

    /**
     * Cancels only a job that exists and is not already cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        if (job != null && !job!!.isCancelled) {
            job!!.cancel()
        }
    }

    companion object {
        private const val TAG = "FirebaseNotificationService"
        const val PREFERENCE_FIRE_BASE_TOKEN_KEY = "fire_base_token"
    }
}
