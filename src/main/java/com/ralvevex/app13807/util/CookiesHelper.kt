/*
 * Removes all WebView cookies. API 22 and later call removeAllCookies without a callback and then
 * flush. Older releases clear all cookies and session cookies between CookieSyncManager startSync
 * and stopSync, then call sync.
 */
package com.ralvevex.app13807.util

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

/**
 * Clears user cookies
 *
 * @param context Context
 */
fun clearCookies(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    } else {
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        cookieSyncManager.startSync()
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncManager.stopSync()
        cookieSyncManager.sync()
    }
}
