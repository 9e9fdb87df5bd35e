/*
 * Open base for push device models that adds an ApplicationType field, which defaults to the
 * Android value 0.
 */
package com.ralvevex.app13807.model.push

import com.google.gson.annotations.SerializedName

open class AndroidDeviceType (@SerializedName("ApplicationType") val applicationType: Int = APP_TYPE_ANDROID) {

    companion object {
        private const val APP_TYPE_ANDROID = 0
    }
}
