/*
 * Booking attached to a news post, read from JSON by Gson and passed between Android components as
 * a Parcelable. writeToParcel and CREATOR must handle the fields in the same order. Each nullable
 * non-string field is preceded by a 1 or 0 presence flag, while strings are written directly.
 */
package com.ralvevex.app13807.model.feed

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName

data class NewsPostBooking(
    @SerializedName("appointmentId") val appointmentId: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("prices") val prices: List<Price>?,
    @SerializedName("isDeleted") val isDeleted: Boolean?
) : Parcelable {

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (appointmentId != null) {
            dest.writeInt(1)
            dest.writeInt(appointmentId)
        } else
            dest.writeInt(0)

        dest.writeString(description)
        dest.writeString(imageName)

        if (duration != null) {
            dest.writeInt(1)
            dest.writeInt(duration)
        } else dest.writeInt(0)

        if (prices != null) {
            dest.writeInt(1)
            // This count tells the reader how many Price records to read. For example, two prices
            // write 1, 2, then two Price records, so Price.CREATOR must read back exactly what
            // Price.writeToParcel writes.
            dest.writeInt(prices.size)
            prices.forEach { it.writeToParcel(dest, 0) }
        } else dest.writeInt(0)

        if (isDeleted != null) {
            dest.writeInt(1)
            // The Boolean is stored as an int: true writes 1, and the reader treats any nonzero
            // value as true.
            dest.writeInt(if (isDeleted) 1 else 0)
        } else dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsPostBooking> = object : Parcelable.Creator<NewsPostBooking> {
            override fun createFromParcel(src: Parcel): NewsPostBooking {
                // The flag is read first. When it is 0, no value follows, so the next read belongs
                // to description.
                val appointmentId = if (src.readInt() != 0) src.readInt() else null
                val description = src.readString()
                val imageName = src.readString()
                val duration = if (src.readInt() != 0) src.readInt() else null
                val prices: ArrayList<Price>? = if (src.readInt() != 0) {
                    val pricesQuantity = src.readInt()
                    val pricesList = ArrayList<Price>(pricesQuantity)
                    var count = pricesQuantity
                    // This counts down from the stored size. A size of 0 gives an empty list,
                    // which stays distinct from the null case.
                    while (count != 0) {
                        pricesList.add(Price.CREATOR.createFromParcel(src) as Price)
                        count--
                    }
                    pricesList
                } else null
                val isDeleted = if (src.readInt() != 0) {
                    src.readInt() != 0
                } else null
                return NewsPostBooking(appointmentId, description, imageName, duration, prices, isDeleted)
            }

            override fun newArray(size: Int): Array<NewsPostBooking?> {
                return arrayOfNulls(size)
            }
        }
    }

}
