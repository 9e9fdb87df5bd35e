/*
 * Carries one component of a purchase, with its amount and free count. Gson fills it from JSON,
 * where the id arrives under the key componentId, and Parcelable carries it between Android
 * components.
 */
package com.ralvevex.app13807.model.shop.purchase

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PurchaseSubProduct(
        @SerializedName("componentId") val subProductId: Int,
        @SerializedName("amount") val amount: Int,
        @SerializedName("numberOfFree") val numberOfFree: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(subProductId)
        parcel.writeInt(amount)
        parcel.writeInt(numberOfFree)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PurchaseSubProduct> = object : Parcelable.Creator<PurchaseSubProduct> {
            override fun newArray(size: Int): Array<PurchaseSubProduct?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): PurchaseSubProduct {
                // Reads the three ints in the order writeToParcel wrote them: id, amount, then
                // free count. Reordering either side swaps values silently.
                return PurchaseSubProduct(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }
        }
    }
}
