/*
 * Holds the pricing state shared by shop products: dimensions, per-currency prices, a percentage
 * discount with its on/off flag, and a picked dimension. It implements the price and discount
 * contracts on top of that state. discountedPrice builds on price, which reads the price list
 * through ShopPriceExtractor. The object crosses Android components as a Parcel. writeToParcel and
 * CREATOR must handle the same fields in the same order, with a 0/1 marker before each nullable
 * value and a count before each list.
 */
package com.ralvevex.app13807.model.shop.productdetails.baseproductmodel

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.Priceable
import com.ralvevex.app13807.model.shop.Discountable
import com.ralvevex.app13807.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.ralvevex.app13807.model.tool.ShopPriceExtractor
import com.google.gson.annotations.SerializedName

@Suppress("ParcelCreator")
open class BaseProductModel(@SerializedName("dimensions") var dimensions: ArrayList<Dimension>? = null,
                                 @SerializedName("discount") var discount: Float = 0F,
                                 @SerializedName("isDiscount") var isDiscounted: Boolean = false,
                                 @SerializedName("prices") var prices: List<Price> = emptyList(),
                                 @SerializedName("isAnyDimension") var hasAnyDimension: Boolean = false,
                                 var pickedDimension: Dimension? = null) : Parcelable, Priceable, Discountable, Cloneable {

    companion object {
        /**
         * Divisor that turns the discount percentage into a fraction of the price.
         */
        private const val ONE_HUNDRED_PERCENT = 100

        @JvmField
        val CREATOR: Parcelable.Creator<BaseProductModel> = object : Parcelable.Creator<BaseProductModel> {
            override fun createFromParcel(source: Parcel): BaseProductModel {
                // Reads in exactly the order writeToParcel writes. A 0 here means dimensions was
                // null; otherwise the next int is the list size.
                val dimensions = if (source.readInt() == 0) null
                    else with(source.readInt()) {
                        ArrayList<Dimension>(this).apply {
                            // this@with is the count read above; inside apply, this is the new
                            // list.
                            repeat(this@with) { add(Dimension.CREATOR.createFromParcel(source)) }
                        }
                    }
                val discount = source.readFloat()
                val isDiscountable = source.readInt() != 0
                // prices is not nullable, so no marker is written, only its size.
                val prices = with(source.readInt()) {
                    ArrayList<Price>(this).apply {
                        repeat(this@with) { add(Price.CREATOR.createFromParcel(source)) }
                    }
                }
                val hasAnyDimension = source.readInt() != 0
                val pickedDimension = if (source.readInt() == 0) null else Dimension.CREATOR.createFromParcel(source)
                return BaseProductModel(dimensions, discount, isDiscountable, prices, hasAnyDimension, pickedDimension)
            }
            override fun newArray(size: Int): Array<BaseProductModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Exposes Object.clone publicly; the copy is shallow, so the lists and pickedDimension stay
     * shared with the original.
     */
    @Suppress("UsePropertyAccessSyntax")
    public override fun clone() = super.clone()

    override fun isDiscount() = isDiscounted

    override fun discount() = discount

    override fun discountedPrice(currencyId: Int): Double {
        val fullPrice = price(currencyId)
        // Example: price 200.0 with discount 15 gives 200/100*15 = 30.0 off, so 170.0. When
        // isDiscounted is false, the full 200.0 is returned and the discount is ignored.
        val discountPct = fullPrice / ONE_HUNDRED_PERCENT * discount
        return if (isDiscounted) {
            fullPrice - discountPct
        } else {
            fullPrice
        }
    }

    override fun price(currencyId: Int): Double {
        // What comes back for a currency missing from prices is decided by ShopPriceExtractor.
        return ShopPriceExtractor.extract(prices, currencyId)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (dimensions != null) {
                writeInt(1)
                // The !! is needed because dimensions is a var, so the null check does not
                // smart-cast it.
                writeInt(dimensions!!.size)
                dimensions!!.forEach { it.writeToParcel(dest, 0) }
            } else {
                writeInt(0)
            }
            writeFloat(discount)
            // Booleans are written as ints, and createFromParcel reads any nonzero value as true.
            writeInt(if (isDiscounted) 1 else 0)
            writeInt(prices.size)
            prices.forEach { it.writeToParcel(dest, 0) }
            writeInt(if (hasAnyDimension) 1 else 0)
            if (pickedDimension != null) {
                writeInt(1)
                pickedDimension!!.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
        }
    }
}
