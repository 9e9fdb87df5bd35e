/*
 * Holds an amount with a currency id and two flags, and flattens them into an Android Parcel so
 * that CREATOR can rebuild an equal Price from it.
 */
package com.ralvevex.app13807.model.shop.productdetails.price

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Price(
        @SerializedName("value")
        val value: Double,
        @SerializedName("currencyId")
        val currencyId: Int,
        @SerializedName("isFree")
        val isFree: Boolean = false,
        var freeStatus: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeInt(currencyId)
        parcel.writeInt(if (isFree) 1 else 0)
        parcel.writeInt(if (freeStatus) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Price> {
            override fun createFromParcel(`in`: Parcel): Price {
                // Reads fields in the exact order writeToParcel writes them, and turns booleans
                // back from ints, so any nonzero int becomes true.
                return Price(`in`.readDouble(), `in`.readInt(), `in`.readInt() != 0, `in`.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }
}
