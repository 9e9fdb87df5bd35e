/*
 * Describes one product line of a purchase: its components, an optional dimension id and an
 * amount. Gson can read and write it, and it can also be passed as an Android Parcelable.
 */
package com.ralvevex.app13807.model.shop.purchase

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PurchaseProduct(
        @SerializedName("productId")
        val productId: Int,
        @SerializedName("components")
        val subProducts: ArrayList<PurchaseSubProduct>,
        @SerializedName("dimensionId")
        val dimensionId: Int?,
        @SerializedName("amount")
        val amount: Int
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PurchaseProduct> = object : Parcelable.Creator<PurchaseProduct> {
            override fun createFromParcel(source: Parcel): PurchaseProduct = PurchaseProduct(source)
            override fun newArray(size: Int): Array<PurchaseProduct?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; if either side changes its
     * order, every later field is read wrongly.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            ArrayList<PurchaseSubProduct>().apply {
                // The count comes first, then that many sub-products, matching the size-prefixed
                // list that writeToParcel emits.
                val itemsCount = source.readInt()
                repeat(itemsCount) {
                    this.add(PurchaseSubProduct.CREATOR.createFromParcel(source))
                }
            },
            if (source.readInt() != 0) source.readInt() else null,
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(productId)
        writeInt(subProducts.size)
        subProducts.forEach { it.writeToParcel(this, 0)}

        // A null dimension is written as a single 0 flag, and a present one as flag 1 followed by
        // the id, so id 7 becomes 1 then 7.
        dimensionId?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)

        writeInt(amount)
    }
}
