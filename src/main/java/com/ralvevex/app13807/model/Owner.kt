/*
 * Holds an integer id and two nullable strings, userName and imageName, which Gson maps from JSON
 * and a Parcel carries as a Parcelable.
 */
package com.ralvevex.app13807.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Owner(
        @SerializedName("id")
        var id: Int,
        @SerializedName("userName")
        var userName: String?,
        @SerializedName("imageName")
        var imageName: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The int is written first and the two strings after it, and createFromParcel reads them in
     * that same order; either string may stay null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(userName)
        parcel.writeString(imageName)
    }

    companion object CREATOR : Parcelable.Creator<Owner> {

        override fun createFromParcel(parcel: Parcel) = Owner(parcel.readInt(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Owner?> {
            return arrayOfNulls(size)
        }
    }
}
