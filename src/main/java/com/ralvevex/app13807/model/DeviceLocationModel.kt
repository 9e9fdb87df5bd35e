/*
 * Pairs a Coordinates value with a device identifier string, which Gson maps to the JSON keys
 * coordinates and uniqueDeviceIdentifier.
 */
package com.ralvevex.app13807.model

import com.ralvevex.app13807.model.about.Coordinates
import com.google.gson.annotations.SerializedName

data class DeviceLocationModel(
        @SerializedName("coordinates")
        val coordinates: Coordinates,
        @SerializedName("uniqueDeviceIdentifier")
        val uniqueDeviceIdentifier: String
)
