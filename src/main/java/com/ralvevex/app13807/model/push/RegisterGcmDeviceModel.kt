/*
 * Registration payload with push token and device identifier; Gson also writes the inherited
 * ApplicationType field.
 */
package com.ralvevex.app13807.model.push

import com.google.gson.annotations.SerializedName

data class RegisterGcmDeviceModel (
    @SerializedName("Token") val gcmToken: String,
    @SerializedName("UniqueDeviceIdentifier") val uniqueDeviceIdentifier: String) : AndroidDeviceType()
