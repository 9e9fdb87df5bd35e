/*
 * Builds display lists of addresses, phone numbers and the email from an AppDetailsModel. It also
 * requests the CALL_PHONE permission for a fragment and maps a clicked address back to coordinates
 * to open a map. The permission flow has two steps: requestCallPhonePermission creates the
 * PermissionHelper, and onRequestPermissionsResult forwards the result to it.
 */
package com.ralvevex.app13807.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.about.Coordinates
import com.ralvevex.app13807.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {

    val simpleLocations: List<String>
        get() = appDetails.locations.map { it.address }

    val simplePhones: List<String>
        get() = appDetails.phoneNumbers.map { it.phoneNumber }

    /**
     * Wraps the single email in a list so it can be shown like the other lists.
     */
    val email: List<String>
        get() = listOf(appDetails.email)

    /**
     * Set by requestCallPhonePermission; calling onRequestPermissionsResult before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val onDeniedListener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onDeniedListener)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Matching is by exact address text; an address with no matching location opens nothing.
     */
    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        val location = getLocation(address)
        if (location != null) {
            openMapApplication(fragment, zoomLevel, location.latitude, location.longitude)
        }
    }

    /**
     * When several locations share an address, the first one wins.
     */
    private fun getLocation(address: String): Coordinates? = appDetails.locations.firstOrNull { it.address == address }?.coordinates
}
