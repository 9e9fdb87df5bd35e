/*
 * Asks for the camera permission on behalf of a fragment and shows a toast with the given message
 * when it is denied. It forwards one matching permission result to the PermissionHelper it
 * created.
 */
package com.ralvevex.app13807.util.picker

import android.Manifest

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper

class CameraPermissionHelper: AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener, deniedPermissionMessageId: Int) {
        val listener = PermissionHelper.createToastOnDeniedListener(fragment.context!!, deniedPermissionMessageId)
        permissionHelper = PermissionHelper(Manifest.permission.CAMERA, onPermissionGrantedListener, listener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Clearing after one forwarded result means later results are ignored until
            // requestPermission runs again.
            permissionHelper = null
        }
    }

}
