/*
 * Carries an extra service that can be added to a booking. Gson parses it from JSON, and it is
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * use the same field order: id, name, price count followed by each price, duration, image.
 */
package com.ralvevex.app13807.model.booking

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName

data class AdditionalService(@SerializedName("id") val id : Int,
                             @SerializedName("name") val name : String,
                             @SerializedName("price") val prices : List<Price>,
                             @SerializedName("duration") val duration : Int,
                             @SerializedName("imageName") val image : String?) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, so adding or moving a field means
     * changing both places.
     */
    constructor(source : Parcel) : this(source.readInt(), source.readString(), readPrices(source), source.readInt(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest : Parcel, flags : Int) = with(dest) {
        this.writeInt(id)
        this.writeString(name)
        // The count goes first so readPrices knows how many Price entries follow; an empty list
        // writes 0 and reads back as an empty list.
        this.writeInt(prices.size)
        prices.forEach { it.writeToParcel(this, 0) }
        this.writeInt(duration)
        this.writeString(image)
    }

    companion object {
        // Reads the count and then each price, in the order writeToParcel puts them
        private fun readPrices(source : Parcel) : List<Price> =
                List(source.readInt()) { Price.CREATOR.createFromParcel(source) as Price }

        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalService> = object : Parcelable.Creator<AdditionalService> {
            override fun createFromParcel(source : Parcel) = AdditionalService(source)
            override fun newArray(size : Int) = arrayOfNulls<AdditionalService>(size)
        }
    }
}
