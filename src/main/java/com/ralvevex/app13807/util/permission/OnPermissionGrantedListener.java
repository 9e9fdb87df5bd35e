/*
 * Callback with no arguments, run when a permission is granted.
 */
package com.ralvevex.app13807.util.permission;

public interface OnPermissionGrantedListener {

    void onPermissionGranted();
}
