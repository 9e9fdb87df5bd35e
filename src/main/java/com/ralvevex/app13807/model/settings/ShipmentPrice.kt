/*
 * Gson fills one shipping price from JSON, and Android passes it between components as a
 * Parcelable. writeToParcel and CREATOR must stay in step.
 */
package com.ralvevex.app13807.model.settings

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShipmentPrice(
        @SerializedName("value")
        val value: Double,
        @SerializedName("minimumPriceForThisShipping")
        val minimumPriceForThisShipping: Double,
        @SerializedName("minimumPriceForFreeShipping")
        val minimumPriceForFreeShipping: Double,
        @SerializedName("currencyId")
        val currencyId: Int
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the three doubles and then the Int. createFromParcel reads in this same order, so
     * reordering or adding a field needs both changed together.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeDouble(value)
        parcel.writeDouble(minimumPriceForThisShipping)
        parcel.writeDouble(minimumPriceForFreeShipping)
        parcel.writeInt(currencyId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShipmentPrice> = object : Parcelable.Creator<ShipmentPrice> {
            // Kotlin evaluates arguments left to right, so the reads fill value, the two minimums
            // and currencyId in declaration order.
            override fun createFromParcel(parcel: Parcel) = ShipmentPrice(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readInt())
            override fun newArray(size: Int): Array<ShipmentPrice?> = arrayOfNulls(size)
        }
    }
}
