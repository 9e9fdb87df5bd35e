/*
 * Callback with no arguments, run when a permission is denied.
 */
package com.ralvevex.app13807.util.permission;

public interface OnPermissionDeniedListener {

    void onPermissionDenied();
}
