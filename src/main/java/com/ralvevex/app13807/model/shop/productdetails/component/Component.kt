/*
 * Holds one component of a shop product; Gson fills it from JSON using the serialized names, and
 * its hand-written Parcelable code carries it between Android components. price() passes the
 * prices list to ShopPriceExtractor for the given currency. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, because the parcel carries no
 * field names.
 */
package com.ralvevex.app13807.model.shop.productdetails.component

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.Priceable
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.ralvevex.app13807.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Component (
        @SerializedName("componentQuantity")
        var componentQuantity : Int?,
        @SerializedName("files")
        var files : ArrayList<GeekFile>?,
        @SerializedName("isVisible")
        var isVisible : Boolean?,
        @SerializedName("prices")
        var prices: ArrayList<Price>,
        @SerializedName("productId")
        var productId : Int,
        @SerializedName("productName")
        var productName : String?,
        var selectedNotFreeCount: Int,
        var selectedFreeCount: Int
) : Priceable, Parcelable {

    /**
     * Any currency rule, including what happens when no price matches, comes from
     * ShopPriceExtractor.
     */
    override fun price(currencyId: Int): Double {
        return ShopPriceExtractor.extract(prices, currencyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is written as a presence flag (1 or 0) followed by its value, and each
     * list as its size followed by its items.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // For example, componentQuantity = 3 writes 1 then 3, while null writes only 0.
        componentQuantity?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        // A null list writes just 0, so the reader must skip both the size and the items.
        files?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(this, 0)
            }
        } ?: writeInt(0)
        isVisible?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        // prices is non-null, so it has no presence flag and begins directly with its count.
        writeInt(prices.size)
        prices.forEach {
            it.writeToParcel(this, 0)
        }
        writeInt(productId)
        // writeString can store null, so productName needs no separate flag.
        writeString(productName)
        writeInt(selectedNotFreeCount)
        writeInt(selectedFreeCount)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<Component> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Component(
                    componentQuantity = if (parcel.readInt() != 0) parcel.readInt() else null,
                    files = if (parcel.readInt() != 0) {
                        // This is reached only after a nonzero flag, and the size read here is the
                        // one written before the GeekFile items.
                        val size = readInt()
                        ArrayList<GeekFile>(size).apply {
                            for (i in 0 until size) {
                                // The items are read with parcelize's creator but were written
                                // with writeToParcel, so both must use the same layout or every
                                // later field is misread.
                                add(parcelableCreator<GeekFile>().createFromParcel(parcel))
                            }
                        }
                    } else null,
                    isVisible = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    prices = parcel.readInt().let { count ->
                        ArrayList<Price>(count).apply {
                            for (i in 0 until count) {
                                // Each Price consumes exactly the bytes its writeToParcel
                                // produced, so the reads after it stay aligned.
                                add(Price.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    productId = readInt(),
                    productName = readString(),
                    selectedNotFreeCount = readInt(),
                    selectedFreeCount = readInt()
            )
        }

        override fun newArray(size: Int): Array<Component?> = arrayOfNulls(size)
    }
}
