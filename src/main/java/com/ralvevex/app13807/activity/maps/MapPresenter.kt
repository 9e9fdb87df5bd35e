/*
 * Handles location permission, device location and address lookup for the map screen, reporting
 * back through MapContract.View. attemptRequestLocation must run first: it builds the
 * PermissionHelper that onRequestPermissionsResult later forwards to. Only on a grant does it show
 * the view and ask MyLocationHelper for a fix. Fixes arrive through the MyLocationListener
 * callbacks below.
 */
package com.ralvevex.app13807.activity.maps

import android.Manifest
import android.app.Activity
import android.content.Context
import com.ralvevex.app13807.util.MyLocationHelper
import com.ralvevex.app13807.util.permission.OnPermissionDeniedListener
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(private val mView: MapContract.View, private val mContext: Context)
    : MapContract.Presenter(), MyLocationHelper.MyLocationListener {

    /**
     * Null until attemptRequestLocation runs, so permission results arriving earlier are dropped;
     * each call replaces it.
     */
    private var mPermissionHelper: PermissionHelper? = null

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun attemptRequestLocation(activity: Activity) {
        mPermissionHelper = PermissionHelper(REQUIRED_PERMISSIONS,
                object : OnPermissionGrantedListener {
                    override fun onPermissionGranted() {
                        Timber.d("attemptRequestLocation permission granted")
                        mView.showRootView()
                        requestMyLocation()
                    }
                }, object : OnPermissionDeniedListener {
            // A denial shows a toast and closes the screen with RESULT_CANCELED via goBack.
            override fun onPermissionDenied() {
                Timber.d("attemptRequestLocation permission denied")
                mView.showPermissionToast()
                mView.goBack()
            }
        })
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Runs the lookup inline and hands the string straight to the view, so the caller waits for it
     * to return.
     */
    override fun getAddressFromCoordinates(latLng: LatLng) {
        val address = MyLocationHelper.getCompleteAddressString(mContext, latLng)
        mView.onGetAddressSuccess(address)
    }

    private fun requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this)
    }

    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)
        val latLng = LatLng(latitude, longitude)
        // Fixes are applied only in pick mode, zooming in on the user's position.
        if (mView.isPickLocation()) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)
        mView.showLocationError()
    }
}
