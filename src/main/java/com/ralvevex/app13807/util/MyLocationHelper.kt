/*
 * Turns coordinates into an address text through Geocoder and gets the device position through
 * LocationManager. requestMyLocation picks the best enabled provider and reports its cached fix at
 * once when there is one. Otherwise it asks for one new update, delivered on the main looper. The
 * result goes to a MyLocationListener, and the error callback fires when no provider is enabled.
 */
package com.ralvevex.app13807.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import rx.Subscription
import java.util.Locale

object MyLocationHelper {
    private var locationSubscription: Subscription? = null

    fun getCompleteAddressString(context: Context, latLng: LatLng): String {
        var strAdd: String = ""
        val geocoder: Geocoder = Geocoder(context, Locale.getDefault())
        // This requests at most one result. The lookup blocks and can throw IOException when the
        // geocoding service fails, so callers should run it off the main thread.
        var addresses: List<Address>? = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        if (addresses != null && addresses.isNotEmpty()) {
            val address: Address = addresses[0]
            val strReturnedAddress: StringBuilder = StringBuilder("")
            // An address with no lines has index -1 and gives an empty string. Otherwise each
            // line, including the last, ends with a newline.
            if (address.maxAddressLineIndex >= 0) {
                for (i in 0..address.maxAddressLineIndex) {
                    strReturnedAddress.append(address.getAddressLine(i)).append("\n")
                }
                strAdd = strReturnedAddress.toString()
            }
        }
        return strAdd
    }

    /** The last known location of the best enabled provider, else its next fix. */
    @SuppressLint("MissingPermission")
    fun requestMyLocation(context: Context, locationListener: MyLocationListener) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // An empty Criteria sets no requirements, and true limits the choice to enabled providers.
        // A null result ends the call through the error callback.
        val provider = manager.getBestProvider(Criteria(), true)
                ?: return locationListener.onLocationReceivedError("No location provider is enabled")
        // Returning from inside let skips the live request when a cached fix exists.
        manager.getLastKnownLocation(provider)?.let { return locationListener.onLocationReceived(it.latitude, it.longitude) }
        manager.requestSingleUpdate(provider, { locationListener.onLocationReceived(it.latitude, it.longitude) }, Looper.getMainLooper())
    }

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }
}
