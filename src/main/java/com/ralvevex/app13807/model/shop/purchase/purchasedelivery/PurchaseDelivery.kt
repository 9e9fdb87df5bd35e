/*
 * Describes how a purchase reaches the buyer: contact info, delivery or pickup type, an address
 * and a shipment provider id, all mutable after construction. Gson maps it to JSON and Parcelable
 * carries it between Android components. The nested DeliveryInfo and AccountAddress write into the
 * same parcel stream.
 */
package com.ralvevex.app13807.model.shop.purchase.purchasedelivery

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.account.AccountAddress
import com.google.gson.annotations.SerializedName

/**
 * JvmOverloads gives Java callers a constructor for each prefix of the arguments. With no
 * arguments, the result is store pickup with every other field null.
 */
data class PurchaseDelivery @JvmOverloads constructor(
        @SerializedName("deliveryInfo") var deliveryInfo: DeliveryInfo? = null,
        @SerializedName("type") var deliveryType: DeliveryType = DeliveryType.PICK_FROM_STORE,
        @SerializedName("address") var address: AccountAddress? = null,
        @SerializedName("shipmentProviderId") var shipmentProviderId: Int? = null
) : Parcelable {

    override fun describeContents() = 0

    // Each nullable value is preceded by a 1/0 presence marker
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val deliveryInfo = this.deliveryInfo
        if (deliveryInfo != null) {
            parcel.writeInt(1)
            deliveryInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The enum is stored by constant name rather than its JSON code. createFromParcel resolves
        // it with valueOf, which throws IllegalArgumentException for a name with no matching
        // constant.
        parcel.writeString(deliveryType.name)
        val address = this.address
        if (address != null) {
            parcel.writeInt(1)
            address.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val shipmentProviderId = this.shipmentProviderId
        if (shipmentProviderId != null) {
            parcel.writeInt(1)
            parcel.writeInt(shipmentProviderId)
        } else {
            parcel.writeInt(0)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseDelivery> = object : Parcelable.Creator<PurchaseDelivery> {
            override fun newArray(size: Int): Array<PurchaseDelivery?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel) = PurchaseDelivery(
                    if (parcel.readInt() != 0) DeliveryInfo.CREATOR.createFromParcel(parcel) else null,
                    DeliveryType.valueOf(parcel.readString()),
                    if (parcel.readInt() != 0) AccountAddress.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }
    }
}
