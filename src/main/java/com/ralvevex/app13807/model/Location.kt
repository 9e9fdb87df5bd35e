/*
 * Holds an address, Coordinates and an integer id that Gson reads from JSON and Android passes
 * between components as a Parcelable; writeToParcel and createFromParcel must use the same field
 * order.
 */
package com.ralvevex.app13807.model

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.about.Coordinates
import com.google.gson.annotations.SerializedName

data class Location(
        @SerializedName("address")
        var address: String,
        @SerializedName("coordinates")
        var coordinates: Coordinates,
        @SerializedName("id")
        var id: Int = 0

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        // Coordinates writes its fields inline at this point, so createFromParcel reads them back
        // from the same position through Coordinates.CREATOR.
        coordinates.writeToParcel(parcel, 0)
        parcel.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<Location> {

        override fun createFromParcel(parcel: Parcel): Location {
            // The !! throws if the parcel holds a null string here.
            val address: String = parcel.readString()!!
            val coordinates: Coordinates = Coordinates.CREATOR.createFromParcel(parcel)
            val id: Int = parcel.readInt()
            return Location(address, coordinates, id)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
