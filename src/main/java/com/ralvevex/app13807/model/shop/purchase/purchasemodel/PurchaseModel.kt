/*
 * Holds one purchase record and makes it Parcelable, with its JSON field names for Gson taken from
 * the annotations. writeToParcel writes the fields in a fixed order. It hands each product and the
 * currency to their own writers. Creator.createFromParcel reads the fields back in exactly that
 * order, so any change to one method must be made in the other. The product list is stored as a
 * count followed by that many product records.
 */
package com.ralvevex.app13807.model.shop.purchase.purchasemodel

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.history.PurchaseAppProduct
import com.ralvevex.app13807.model.settings.Currency
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

data class PurchaseModel(@SerializedName("id") val id: Int,
                         @SerializedName("price") val price: Double,
                         @SerializedName("discount") val discount: Double,
                         @SerializedName("shipmentPrice") val shipmentPrice: Double,
                         @SerializedName("products") val products: ArrayList<PurchaseAppProduct>,
                         @SerializedName("currency") val currency: Currency,
                         @SerializedName("status") val status: Int,
                         @SerializedName("orderedDate") val orderedDate: LocalDateTime,
                         @SerializedName("deliveredTime") val deliveredTime: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(price)
        parcel.writeDouble(discount)
        parcel.writeDouble(shipmentPrice)
        // The count tells createFromParcel how many product records follow. An empty list writes 0
        // and no entries.
        parcel.writeInt(products.size)
        for (product in products) {
            product.writeToParcel(parcel, 0)
        }
        currency.writeToParcel(parcel, 0)
        parcel.writeInt(status)
        // LocalDateTime is stored through Java serialization, so the reader must cast it back
        // after readSerializable.
        parcel.writeSerializable(orderedDate)
        parcel.writeLong(deliveredTime)
    }

    class Creator : Parcelable.Creator<PurchaseModel> {

        override fun createFromParcel(parcel: Parcel): PurchaseModel {
            val id = parcel.readInt()
            val price = parcel.readDouble()
            val discount = parcel.readDouble()
            val shipmentPrice = parcel.readDouble()
            val productSize = parcel.readInt()
            // The list's capacity is set to the stored count. For a count of 3, the loop reads
            // three product records in the order they were written.
            val products = ArrayList<PurchaseAppProduct>(productSize)
            for (i in 0 until productSize) {
                products.add(PurchaseAppProduct.CREATOR.createFromParcel(parcel))
            }
            val currency = Currency.CREATOR.createFromParcel(parcel)
            val status = parcel.readInt()
            // This cast matches the writeSerializable call in writeToParcel. Any other object type
            // in this slot throws ClassCastException.
            val orderedDate = parcel.readSerializable() as LocalDateTime
            val deliveredTime = parcel.readLong()
            return PurchaseModel(id, price, discount, shipmentPrice, products, currency, status, orderedDate, deliveredTime)
        }

        override fun newArray(size: Int): Array<PurchaseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseModel> = Creator()
    }
}
