package com.ralvevex.app13807

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.IBinder

import com.ralvevex.app13807.component.network.repository.AppConfigRepository
import com.ralvevex.app13807.model.DeviceLocationModel
import com.ralvevex.app13807.model.about.Coordinates
import com.ralvevex.app13807.util.getDeviceId

import kotlinx.coroutines.Job

import javax.inject.Inject

import timber.log.Timber

/**
 * Started by the splash once the location permissions are granted. It follows the device location
 * through the best enabled provider and sends every fix to the server with the device id.
 */
class UserLocationService : Service(), LocationListener {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private lateinit var locationManager: LocationManager

    /**
     * Parent of the send requests, cancelled with the service.
     */
    private val job = Job()

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        // A new start replaces the earlier subscription, so updates are never delivered twice.
        locationManager.removeUpdates(this)
        val provider = locationManager.getBestProvider(Criteria(), true)
        if (provider != null) {
            locationManager.getLastKnownLocation(provider)?.let { sendLocation(it) }
            locationManager.requestLocationUpdates(provider, LOCATION_UPDATE_INTERVAL_MS, LOCATION_UPDATE_DISTANCE_M, this)
        }
        return START_STICKY
    }

    override fun onLocationChanged(location: Location) {
        Timber.d("onLocationChanged")
        sendLocation(location)
    }

    private fun sendLocation(location: Location) {
        val deviceLocationModel = DeviceLocationModel(Coordinates(location.latitude, location.longitude), getDeviceId(this))
        appConfigRepository.sendLocation(deviceLocationModel, job,
                { Timber.d("sendLocation, sent") },
                { code, message -> Timber.d("sendLocation, failed $code $message") })
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        locationManager.removeUpdates(this)
        job.cancel()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val LOCATION_UPDATE_INTERVAL_MS = 60_000L
        private const val LOCATION_UPDATE_DISTANCE_M = 100f

        fun start(context: Context) {
            context.startService(Intent(context, UserLocationService::class.java))
        }
    }
}
