/*
 * Gson-mapped button with a name, an id and a url that can also travel in a Parcel. The Parcel
 * constructor reads the fields in the order writeToParcel writes them: name, then id, then url.
 */
package com.ralvevex.app13807.model.addon

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

data class ButtonsItem(
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "id")
        val id: Int,
        @SerializedName(value = "url")
        val url: String
) : Parcelable {

    /**
     * Read order must mirror writeToParcel exactly, or the fields shift into the wrong slots.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonsItem> = object : Creator<ButtonsItem> {
            override fun createFromParcel(parcel: Parcel): ButtonsItem {
                return ButtonsItem(parcel)
            }

            override fun newArray(size: Int): Array<ButtonsItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
