/*
 * Holds one purchased product as Gson reads it from the keyed fields, and lets it travel inside an
 * Android Parcel. Writing and reading mirror each other field by field: nested components first,
 * then both prices, amount, name, an optional file list, and currency last. Components are
 * themselves of this type, so both directions recurse through the same CREATOR.
 */
package com.ralvevex.app13807.model.history

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.file.geekFile.GeekFile
import com.ralvevex.app13807.model.settings.Currency
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class PurchaseAppProduct(
        @SerializedName("productComponents") val productComponents: List<PurchaseAppProduct>,
        @SerializedName("price") val price: Double = 0.0,
        @SerializedName("priceWithDiscount") val priceWithDiscount: Double = 0.0,
        @SerializedName("amount") val amount: Int = 0,
        @SerializedName("name") val name: String,
        @SerializedName("files") val files: List<GeekFile>?,
        @SerializedName("currency") val currency: Currency) : Parcelable {

    /**
     * Null when files is null or empty; otherwise the image name of the first file only.
     */
    val imageName: String?
        get() = files?.firstOrNull()?.imageName

    /**
     * Must read in exactly the order writeToParcel writes, since a Parcel has no field names; a
     * shift here misreads every later value.
     */
    constructor(parcel: Parcel) : this(
            (0 until parcel.readInt()).map { CREATOR.createFromParcel(parcel) },
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() != 0) (0 until parcel.readInt()).map { parcelableCreator<GeekFile>().createFromParcel(parcel) as GeekFile } else null,
            Currency.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productComponents.size)
        for (product in productComponents) {
            product.writeToParcel(parcel, 0)
        }
        parcel.writeDouble(price)
        parcel.writeDouble(priceWithDiscount)
        parcel.writeInt(amount)
        parcel.writeString(name)
        // A flag comes before the list so null and empty both survive: null writes 0, two files
        // write 1, 2 and then both files, and an empty list writes 1, 0 and reads back as an empty
        // list.
        files?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (file in it) {
                file.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        currency.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseAppProduct> = object : Parcelable.Creator<PurchaseAppProduct> {
            override fun createFromParcel(parcel: Parcel): PurchaseAppProduct {
                return PurchaseAppProduct(parcel)
            }

            override fun newArray(size: Int): Array<PurchaseAppProduct?> {
                return arrayOfNulls(size)
            }
        }
    }

}
