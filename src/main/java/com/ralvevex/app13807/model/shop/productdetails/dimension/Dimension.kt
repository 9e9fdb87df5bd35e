/*
 * A product variant with its options, prices, discount and quantities, read by Gson from the JSON
 * keys in the annotations and passed between Android components as a Parcelable. price picks a
 * value for a currency id from prices through ShopPriceExtractor, and discountedPrice builds on
 * that result. writeToParcel and createFromParcel must handle the fields in the same order, with a
 * count before each list and a presence flag before prices.
 */
package com.ralvevex.app13807.model.shop.productdetails.dimension

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.Priceable
import com.ralvevex.app13807.model.shop.Discountable
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.ralvevex.app13807.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName

data class Dimension(
        @SerializedName("discount")
        var discount: Float = 0f,
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("isDiscount")
        var isDiscounted: Boolean = false,
        @SerializedName("options")
        val options: List<Option> = listOf(),
        @SerializedName("prices")
        var prices: List<Price>? = null,
        @SerializedName("quantity")
        val quantityValue: Int = 0,
        var quantityInCart: Int = 0
) : Priceable, Discountable, Parcelable {

    override fun isDiscount(): Boolean = isDiscounted

    override fun discount(): Float = discount

    /**
     * The discount is treated as a percentage of the currency price: for a price of 200.0 and a
     * discount of 15, 200/100*15 = 30, giving 170.0. When isDiscounted is false, the full price is
     * returned whatever the discount value is.
     */
    override fun discountedPrice(currencyId: Int): Double {
        val price: Double = price(currencyId)
        val discountAmount = price / 100 * discount
        return if (isDiscounted) {
            price - discountAmount
        } else {
            price
        }
    }

    override fun price(currencyId: Int): Double {
        // prices must not be null here, or the !! throws; this applies to both price and
        // discountedPrice.
        return ShopPriceExtractor.extract(prices!!, currencyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(discount)
        parcel.writeInt(id)
        // The Boolean is stored as 1 or 0, and createFromParcel reads any non-zero value as true.
        parcel.writeInt(if (isDiscounted) 1 else 0)
        // The size written here tells createFromParcel how many Option records follow.
        parcel.writeInt(options.size)
        options.forEach {
            it.writeToParcel(parcel, 0)
        }
        // This flag separates null prices from an empty list, so null survives the round trip.
        if (prices != null) {
            parcel.writeInt(1)
            parcel.writeInt(prices!!.size)
            prices!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(quantityValue)
        parcel.writeInt(quantityInCart)
    }

    companion object CREATOR : Parcelable.Creator<Dimension> {
        /**
         * Reads in exactly the order writeToParcel wrote; changing one side alone shifts every
         * later field.
         */
        override fun createFromParcel(parcel: Parcel): Dimension {
            val discount = parcel.readFloat()
            val id = parcel.readInt()
            val isDiscounted = parcel.readInt() != 0
            val optionSize = parcel.readInt()
            val options = mutableListOf<Option>()
            repeat(optionSize) {
                options.add(Option.createFromParcel(parcel))
            }
            var prices: MutableList<Price>? = null
            val isPrices = parcel.readInt() != 0
            if (isPrices) {
                val pricesSize = parcel.readInt()
                prices = mutableListOf()
                repeat(pricesSize) {
                    prices.add(Price.CREATOR.createFromParcel(parcel))
                }
            }
            val quantity = parcel.readInt()
            val quantityInCart = parcel.readInt()
            return Dimension(discount, id, isDiscounted, options, prices, quantity, quantityInCart)
        }

        override fun newArray(size: Int): Array<Dimension?> {
            return arrayOfNulls(size)
        }
    }
}
