/*
 * Describes an order request as a mutable data class in which every field has a default, with its
 * Gson names taken from the annotations. writeToParcel and Creator.createFromParcel mirror each
 * other field by field. The boolean is stored as 1 or 0, and the product list as a count followed
 * by its entries. The nullable delivery is stored behind a presence marker. A change to the order
 * on one side must be made on the other.
 */
package com.ralvevex.app13807.model.shop.purchase.purchaserequestmodel

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.shop.purchase.PurchaseProduct
import com.ralvevex.app13807.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.google.gson.annotations.SerializedName

data class PurchaseRequestModel(@SerializedName("createAsNewClient") var createAsNewClient: Boolean = false,
                                @SerializedName("orderProducts") var products: ArrayList<PurchaseProduct> = ArrayList(),
                                @SerializedName("paymentType") var paymentType: Int = 0,
                                @SerializedName("delivery") var delivery: PurchaseDelivery? = null,
                                @SerializedName("comment") var comment: String? = null,
                                @SerializedName("couponCode") var couponCode: String? = null,
                                @SerializedName("paymentProvider") var paymentProvider: Int = 0) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (createAsNewClient) 1 else 0)
        parcel.writeInt(products.size)
        for (product in products) {
            product.writeToParcel(parcel, 0)
        }
        parcel.writeInt(paymentType)
        // A 1 or 0 marker comes before delivery so the reader knows whether a delivery record
        // follows. A null delivery writes only 0.
        if (delivery != null) {
            parcel.writeInt(1)
            // The !! is needed because delivery is a var, and Kotlin cannot smart-cast a var after
            // the null check.
            delivery!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null and readString returns it, so comment and couponCode keep a
        // null value through the round trip.
        parcel.writeString(comment)
        parcel.writeString(couponCode)
        parcel.writeInt(paymentProvider)
    }

    class Creator : Parcelable.Creator<PurchaseRequestModel> {
        override fun createFromParcel(parcel: Parcel): PurchaseRequestModel {
            val createAsNewClient = parcel.readInt() != 0
            val prdSize = parcel.readInt()
            val products = ArrayList<PurchaseProduct>(prdSize)
            for (i in 0 until prdSize) {
                products.add(PurchaseProduct.CREATOR.createFromParcel(parcel))
            }
            val paymentType = parcel.readInt()

            var delivery: PurchaseDelivery? = null
            // This reads the marker written before delivery. When it is 0, no delivery bytes were
            // written, so delivery stays null.
            if (parcel.readInt() != 0) {
                delivery = PurchaseDelivery.CREATOR.createFromParcel(parcel)
            }

            val comment = parcel.readString()
            val couponCode = parcel.readString()
            val paymentProvider = parcel.readInt()
            return PurchaseRequestModel(createAsNewClient, products, paymentType, delivery, comment, couponCode,
                    paymentProvider)
        }

        override fun newArray(size: Int): Array<PurchaseRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds this class's Creator through this static field when it unparcels an
         * instance.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseRequestModel> = PurchaseRequestModel.Creator()
    }
}
