/*
 * Holds four nullable strings that Gson maps from JSON, and carries them through a Parcel as a
 * Parcelable.
 */
package com.ralvevex.app13807.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpenGraph(
        @SerializedName("title")
        var title: String?,
        @SerializedName("description")
        var description: String?,
        @SerializedName("image")
        var image: String?,
        @SerializedName("url")
        var url: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order of these writes is the contract: createFromParcel reads the four strings back by
     * position, so changing the order on one side only mixes up the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<OpenGraph> {

        override fun createFromParcel(parcel: Parcel): OpenGraph {
            // Kotlin evaluates arguments left to right, so the reads follow the write order title,
            // description, image, url, and null strings stay null.
            return OpenGraph(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<OpenGraph?> {
            return arrayOfNulls(size)
        }
    }
}
