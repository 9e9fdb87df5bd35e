/*
 * Declares the view and presenter sides of the map screen; the view also extends
 * OnMapReadyCallback, so the class that implements it receives the GoogleMap.
 */
package com.ralvevex.app13807.activity.maps

import android.app.Activity
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {
    interface View : OnMapReadyCallback {
        fun showRootView()
        fun goBack()
        fun showPermissionToast()
        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)
        fun showLocationError()
        /**
         * Lets the presenter ignore device location fixes when the screen is only showing a given
         * point.
         */
        fun isPickLocation(): Boolean
        fun onGetAddressSuccess(address: String)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun attemptRequestLocation(activity: Activity)
        abstract fun getAddressFromCoordinates(latLng: LatLng)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }
}
