/*
 * Pairs a user id with a name that Gson parses from JSON, and passes it between Android components
 * as a Parcelable.
 */
package com.ralvevex.app13807.model.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TaggedUser(@SerializedName("id") val id: Int,
                      @SerializedName("userName") val userName: String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id and then userName, and createFromParcel reads them back in the same order, so both
     * methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(userName)
    }

    companion object CREATOR : Parcelable.Creator<TaggedUser> {
        override fun createFromParcel(source: Parcel) = TaggedUser(source.readInt(), source.readString())

        override fun newArray(size: Int): Array<TaggedUser?> = arrayOfNulls(size)
    }
}
