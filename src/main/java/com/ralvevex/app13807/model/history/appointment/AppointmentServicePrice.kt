/*
 * Pairs a price value with its currency for Gson and for Parcel transport. The double goes first
 * and the currency follows through its own writeToParcel, and the parcel constructor reads them
 * back in that order with Currency.CREATOR.
 */
package com.ralvevex.app13807.model.history.appointment

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.settings.Currency
import com.google.gson.annotations.SerializedName

data class AppointmentServicePrice(@SerializedName("value") val value: Double,
                                   @SerializedName("currency") val currency: Currency) : Parcelable {

    /**
     * Reading the currency before the double would consume the wrong bytes, so this order must
     * track writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            Currency.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        currency.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppointmentServicePrice> {
            override fun createFromParcel(parcel: Parcel): AppointmentServicePrice {
                return AppointmentServicePrice(parcel)
            }

            override fun newArray(size: Int): Array<AppointmentServicePrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
