/*
 * Holds one radio option with its selection state, which Gson maps from JSON and which is
 * parcelled by hand, so the write and read sides must keep the same field order.
 */
package com.ralvevex.app13807.model.feedback

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RadioButtonModel(
    @SerializedName("radioButtonId")
    val radioButtonId: Int,
    @SerializedName("value")
    val value: String?,
    var isSelected: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(radioButtonId)
            writeString(value)
            // Selection is stored as 1 or 0 so that the creator can restore it with readInt() !=
            // 0.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RadioButtonModel> {
            override fun createFromParcel(source: Parcel): RadioButtonModel = with(source) {
                // Reads id, value, then selection, matching writeToParcel; value may come back
                // null.
                return RadioButtonModel(
                    radioButtonId = readInt(),
                    value = readString(),
                    isSelected = readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RadioButtonModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
