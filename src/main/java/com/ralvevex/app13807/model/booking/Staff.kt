/*
 * Holds a staff member mapped by Gson from staffId, name, color and imageName, and flattens it
 * into a Parcel as an int and three strings that are read back in the same order.
 */
package com.ralvevex.app13807.model.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Staff(
        @SerializedName("staffId") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("color") val color: String,
        @SerializedName("imageName") val image: String?
) : Parcelable {

    /**
     * This field order is the contract with createFromParcel, and CalendarItem relies on it too
     * when it writes staff inline.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(color)
        dest.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Staff> = object : Parcelable.Creator<Staff> {

            override fun createFromParcel(source: Parcel): Staff {
                // name and color are cast to a non-null String, which holds because their types
                // keep them non-null on write; image stays nullable.
                return Staff(source.readInt(),
                        source.readString() as String,
                        source.readString() as String,
                        source.readString())
            }

            override fun newArray(size: Int): Array<Staff?> {
                return arrayOfNulls(size)
            }
        }
    }
}
