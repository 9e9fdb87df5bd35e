/*
 * Requests write-storage permission for a fragment. On success it calls the granted listener, and
 * on denial it calls a listener built from the given message id.
 */
package com.ralvevex.app13807.util.picker

import android.Manifest

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper

internal class WriteStoragePermissionHelper : AbstractPermissionHelper() {
	override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener,
	                               deniedPermissionMessageId: Int) {
		val onRequestStorageDeniedListener =
			PermissionHelper.createToastOnDeniedListener(fragment.context!!, deniedPermissionMessageId)
		permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
			onPermissionGrantedListener, onRequestStorageDeniedListener)
		permissionHelper!!.attemptRequestPermissions(fragment)
	}

	override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
		if (permissionHelper != null) {
			permissionHelper!!.onRequestPermissionsResult(requestCode, grantResults)
			// Clearing the helper after the first result means later results are ignored until
			// requestPermission runs again.
			permissionHelper = null
		}
	}
}
