/*
 * Amount of a discount in one currency, made Parcelable by hand and also Serializable.
 */
package com.ralvevex.app13807.model.shop.coupon

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Discount(@SerializedName("currencyId")
                    val currencyId: Int,
                    @SerializedName("value")
                    val value: Double): Parcelable, Serializable {

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes currencyId and then value; createFromParcel reads them back in that same order, so
     * the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currencyId)
        parcel.writeDouble(value)
    }

    /**
     * Named CREATOR because Android looks up a static field of that name to rebuild a Discount
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            return Discount(parcel.readInt(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }
}
