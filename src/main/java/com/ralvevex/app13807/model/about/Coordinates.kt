/*
 * Holds a latitude and longitude pair that can travel in a Parcel, where both are written and read
 * as two doubles in a fixed order.
 */
package com.ralvevex.app13807.model.about

import android.os.Parcel
import android.os.Parcelable

data class Coordinates(
        var latitude: Double,
        var longitude: Double
) : Parcelable {

    /**
     * Zero, since the parcel holds only doubles and no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Location writes these fields inline into its own parcel, so the order here must match
     * createFromParcel: latitude, then longitude.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<Coordinates> {

        override fun createFromParcel(parcel: Parcel): Coordinates {
            // Kotlin evaluates the arguments left to right, so the first double read becomes
            // latitude.
            return Coordinates(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Coordinates?> {
            return arrayOfNulls(size)
        }
    }
}
