/*
 * Carries a product description's id, text and title, mapped from JSON by Gson and passed through
 * Android Parcels field by field.
 */
package com.ralvevex.app13807.model.shop.productdetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Description(@SerializedName("id") val id: Long? = null,
                       @SerializedName("text") val text: String? = null,
                       @SerializedName("title") val title: String? = null) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, so the two must change together.
     */
    constructor(source: Parcel) : this(
            if (source.readInt() != 0) source.readLong() else null,
            source.readString(),
            source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Long has no direct Parcel form, so a flag comes first: id=5 writes 1 then 5,
        // while null writes only 0.
        if (id != null) {
            dest.writeInt(1)
            dest.writeLong(id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(text)
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Description> = object : Parcelable.Creator<Description> {
            override fun createFromParcel(source: Parcel): Description {
                return Description(source)
            }

            override fun newArray(size: Int) = arrayOfNulls<Description>(size)
        }
    }
}
