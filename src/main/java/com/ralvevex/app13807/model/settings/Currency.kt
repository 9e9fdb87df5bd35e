/*
 * Holds a currency's id, name, native symbol and code, as read from JSON by Gson, and lets Android
 * pass it through a Parcel.
 */
package com.ralvevex.app13807.model.settings

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Currency(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String?,
        @SerializedName("symbolNative")
        val symbolNative: String?,
        @SerializedName("code")
        val code: String?
) : Parcelable {

    /**
     * Writes the fields in the same order that createFromParcel reads them. Reordering either side
     * alone shifts every later value into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(symbolNative)
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    /**
     * Because this companion object is named CREATOR, Kotlin exposes it as the static CREATOR
     * field, which Android uses to rebuild parcelled objects.
     */
    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency = Currency(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
    }

}
