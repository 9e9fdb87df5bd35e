/*
 * Holds a booking category with an optional image name, a title and a visibility flag. Gson parses
 * it, and it is passed between components as a Parcelable.
 */
package com.ralvevex.app13807.model.booking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BookingCategory(@SerializedName("id") val id : Int,
                           @SerializedName("imageName") val image : String?,
                           @SerializedName("name") val title : String,
                           @SerializedName("isVisible") val isVisible : Boolean) : Parcelable {
    /**
     * Field order must match writeToParcel: id, image, title, then visibility as an int where any
     * nonzero value reads as true.
     */
    constructor(source : Parcel) : this(source.readInt(), source.readString(), source.readString(), source.readInt() != 0)

    override fun describeContents() = 0

    override fun writeToParcel(dest : Parcel, flags : Int) = with(dest) {
        this.writeInt(id)
        this.writeString(image)
        this.writeString(title)
        // Visible is written as 1, hidden as 0.
        this.writeInt(if (isVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingCategory> = object : Parcelable.Creator<BookingCategory> {
            override fun createFromParcel(source: Parcel) = BookingCategory(source)
            override fun newArray(size: Int) = arrayOfNulls<BookingCategory>(size)
        }
    }
}
