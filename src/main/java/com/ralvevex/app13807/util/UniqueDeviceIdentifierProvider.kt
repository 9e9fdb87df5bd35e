/*
 * Gives a stable random id for the installation, stored in the default SharedPreferences under one
 * key.
 */
package com.ralvevex.app13807.util

import android.content.Context
import android.preference.PreferenceManager
import java.util.UUID

private const val UNIQUE_DEVICE_IDENTIFIER_KEY = "unique_device_identifier"

/**
 * A random id created on first use and kept in the default preferences, so it stays the same
 * until the app's data is cleared.
 */
fun getDeviceId(context: Context): String {
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    var deviceId = sharedPreferences.getString(UNIQUE_DEVICE_IDENTIFIER_KEY, null)
    if (deviceId == null) {
        deviceId = UUID.randomUUID().toString()
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next call reads this id.
        sharedPreferences.edit().putString(UNIQUE_DEVICE_IDENTIFIER_KEY, deviceId).apply()
    }
    return deviceId
}

@JvmName("getDeviceIdOf")
fun Context.getDeviceId(): String = getDeviceId(this)
