/*
 * A single named value of a dimension, tagged with a type. It is parcelled as three strings, with
 * the type written as its enum constant name.
 */
package com.ralvevex.app13807.model.shop.productdetails.option

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Option(
        @SerializedName("name")
        val name: String,
        @SerializedName("value")
        val value: String,
        @SerializedName("type")
        val type: OptionType = OptionType.COLOR
) : Parcelable {

    /**
     * This is declared in the class body, so it is left out of equals, hashCode, copy and the
     * parcel, and after unparcelling it is SELECTED again.
     */
    var pickerValueState = PickerValueState.SELECTED

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            // valueOf needs the exact constant name written by writeToParcel, and throws on any
            // other string.
            return Option(parcel.readString(), parcel.readString(), OptionType.valueOf(parcel.readString()))
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
