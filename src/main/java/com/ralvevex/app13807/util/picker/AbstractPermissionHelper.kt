/*
 * Base type for helpers that each handle one permission: a caller requests the permission for a
 * fragment, then forwards the system's result, which subclasses pass to the PermissionHelper held
 * in permissionHelper.
 */
package com.ralvevex.app13807.util.picker

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper

abstract class AbstractPermissionHelper {

    var permissionHelper: PermissionHelper? = null

    abstract fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   deniedPermissionMessageId: Int)

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

}
