/*
 * Wraps a runtime-permission request for one or more permissions. attemptRequestPermissions either
 * reports an immediate grant or starts a system request from a Fragment or an Activity under a
 * fixed request code. The host must forward its onRequestPermissionsResult callback to the method
 * of the same name so that the result reaches the granted or denied listener. Both listeners are
 * optional, and a null one is simply not called.
 */
package com.ralvevex.app13807.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.ralvevex.app13807.util.toast.showErrorToast

class PermissionHelper(private val mPermissions: Array<String>,
                       private val mOnPermissionGrantedListener: OnPermissionGrantedListener?,
                       private val mOnPermissionDeniedListener: OnPermissionDeniedListener?) {

    /**
     * A single permission is wrapped in a one-element array, so it follows the same path as
     * several.
     */
    constructor(permission: String, onPermissionGrantedListener: OnPermissionGrantedListener?, onPermissionDeniedListener: OnPermissionDeniedListener?) :
            this(arrayOf(permission), onPermissionGrantedListener, onPermissionDeniedListener)

    companion object {
        private const val REQUEST_CODE = 1000

        fun isPermissionGranted(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        // Builds a denied listener that shows an error toast with the given string resource, using
        // the captured context.
        fun createToastOnDeniedListener(context: Context, textId: Int): OnPermissionDeniedListener {
            return object : OnPermissionDeniedListener {
                override fun onPermissionDenied() {
                    showErrorToast(context, textId)
                }
            }
        }
    }

    /**
     * If every permission is already granted, the granted listener fires synchronously and no
     * request is made. Otherwise the answer arrives later through the host's result callback.
     */
    fun attemptRequestPermissions(fragment: Fragment) {
        if (arePermissionsGranted(fragment.context)) {
            mOnPermissionGrantedListener?.onPermissionGranted()

        } else {
            fragment.requestPermissions(mPermissions, REQUEST_CODE)
        }
    }

    fun attemptRequestPermissions(activity: Activity) {
        if (arePermissionsGranted(activity)) {
            mOnPermissionGrantedListener?.onPermissionGranted()

        } else {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE)
        }
    }

    /**
     * Returns false at the first permission that is not granted. A null context throws
     * NullPointerException as soon as the loop reaches its first permission.
     */
    private fun arePermissionsGranted(context: Context?): Boolean {
        for (permission in mPermissions) {
            if (context == null) throw NullPointerException()
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Results with any other request code are ignored, so callbacks for unrelated requests
        // invoke neither listener.
        if (requestCode == REQUEST_CODE) {
            if (allGranted(grantResults)) {
                mOnPermissionGrantedListener?.onPermissionGranted()

            } else {
                mOnPermissionDeniedListener?.onPermissionDenied()
            }
        }
    }

    private fun allGranted(grantResults: IntArray): Boolean {
        // An empty grantResults array counts as denial here, whereas all on its own would return
        // true for it.
        return grantResults.all { it == PackageManager.PERMISSION_GRANTED } && grantResults.isNotEmpty()
    }
}
