/*
 * Holds four contact strings for a delivery, filled by Gson from JSON keys of the same names and
 * carried through a Parcel in a fixed order. PurchaseDelivery writes this object into its own
 * parcel stream, so the bytes here sit between its other fields.
 */
package com.ralvevex.app13807.model.shop.purchase.purchasedelivery

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeliveryInfo(
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String,
        @SerializedName("phoneNumber") val phoneNumber: String,
        @SerializedName("email") val email: String) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order first name, last name, phone, email is what createFromParcel reads back; any added
     * field must go at the same position on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phoneNumber)
        parcel.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryInfo> = object : Parcelable.Creator<DeliveryInfo> {
            override fun newArray(size: Int): Array<DeliveryInfo?> = arrayOfNulls(size)

            // Consumes exactly four strings, leaving the parcel positioned at the caller's next
            // field.
            override fun createFromParcel(parcel: Parcel) = DeliveryInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }
    }

}
