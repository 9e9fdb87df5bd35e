/*
 * A shop category read from JSON via Gson that can pass through a Parcel; the secondary
 * constructor reads fields in the order writeToParcel writes them, and createFromParcel delegates
 * to it.
 */
package com.ralvevex.app13807.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShopCategoryModel(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("imageName")
        val imageName: String?,
        @SerializedName("isAnySubCategory")
        val isAnySubCategory: Boolean
): Parcelable {

    /**
     * Reads id, name, the nullable imageName, then an int where any nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(name)
            writeString(imageName)
            // Booleans travel as 1 or 0, matching the nonzero check in the parcel constructor.
            writeInt(if (isAnySubCategory) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopCategoryModel> {
        override fun createFromParcel(parcel: Parcel): ShopCategoryModel {
            return ShopCategoryModel(parcel)
        }

        override fun newArray(size: Int): Array<ShopCategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
