/*
 * Holds the postal address of an account, mapped by Gson from the JSON keys country, city, address
 * and zipCode, and passed between Android components as a Parcelable.
 */
package com.ralvevex.app13807.model.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every part may be missing; an empty AccountAddress() is filled field by field from the address
 * inputs.
 */
data class AccountAddress(@SerializedName("country") var country: String? = null,
                          @SerializedName("city") var city: String? = null,
                          @SerializedName("address") var address: String? = null,
                          @SerializedName("zipCode") var zipCode: String? = null) : Parcelable {

    /**
     * Zero, since none of the fields is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Writes the four nullable strings in constructor order; writeString accepts null, so missing
     * parts come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(city)
        dest.writeString(address)
        dest.writeString(zipCode)
    }

    companion object CREATOR : Parcelable.Creator<AccountAddress> {
        /**
         * Reads in the order writeToParcel writes: country, city, address, zipCode.
         */
        override fun createFromParcel(source: Parcel) = AccountAddress(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        /**
         * Makes arrays of nulls, which the Parcelable framework then fills.
         */
        override fun newArray(size: Int): Array<AccountAddress?> = arrayOfNulls(size)
    }
}
