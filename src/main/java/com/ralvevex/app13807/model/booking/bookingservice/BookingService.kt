/*
 * Describes a bookable service as mapped by Gson, with prices, deposits, suggested add-ons and
 * optional discount lists, and moves it through an Android Parcel. writeToParcel writes the
 * scalars first, then each required list as a count plus its items, then the two nullable lists
 * behind presence flags. createFromParcel replays that exact sequence and hands each element to
 * the CREATOR of Price, AdditionalService or Discount. A new field must go at the same position in
 * both methods, or every later read shifts.
 */
package com.ralvevex.app13807.model.booking.bookingservice

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.booking.AdditionalService
import com.ralvevex.app13807.model.shop.coupon.Discount
import com.ralvevex.app13807.model.shop.productdetails.price.Price
import com.google.gson.annotations.SerializedName

/**
 * couponDiscounts is a var without a SerializedName, so it can be set after construction; it is
 * still parcelled the same way as discounts.
 */
data class BookingService(
        @SerializedName("id") val id: Int,
        @SerializedName("imageName") val image: String?,
        @SerializedName("name") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("duration") val duration: Int,
        @SerializedName("price") val prices: MutableList<Price>,
        @SerializedName("requestDeposit") val deposits: MutableList<Price>,
        @SerializedName("isGroupAppointment") val isGroupAppointment: Boolean,
        @SerializedName("suggestions") val additionalServices: MutableList<AdditionalService>,
        @SerializedName("discount") val discounts: MutableList<Discount>?,
        var couponDiscounts: MutableList<Discount>?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(image)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(duration)
        // Each list is prefixed by its size so the reader knows how many elements to pull; a list
        // of 2 prices writes 2, then both prices.
        dest.writeInt(prices.size)
        prices.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(deposits.size)
        deposits.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(if (isGroupAppointment) 1 else 0)
        dest.writeInt(additionalServices.size)
        additionalServices.forEach { it.writeToParcel(dest, 0) }

        // Nullable lists are preceded by a presence flag: 1 if present, 0 if null
        if (discounts != null) {
            dest.writeInt(1)

            dest.writeInt(discounts.size)
            discounts.forEach { it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }

        if (couponDiscounts != null) {
            dest.writeInt(1)

            // couponDiscounts is a var property, so Kotlin cannot smart-cast it after the null
            // check; the safe call plus cast reads its size instead.
            dest.writeInt(couponDiscounts?.size as Int)
            couponDiscounts?.forEach { it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<BookingService> = object : Parcelable.Creator<BookingService> {

            override fun createFromParcel(source: Parcel): BookingService {
                val id = source.readInt()
                // image is read without a cast because it may be null; title and description are
                // cast to String because they were written non-null.
                val image = source.readString()
                val title = source.readString() as String
                val description = source.readString() as String
                val duration = source.readInt()

                val pricesSize = source.readInt()
                val prices: MutableList<Price> = mutableListOf()
                repeat(pricesSize, { prices.add(Price.CREATOR.createFromParcel(source)) })

                val depositsSize = source.readInt()
                val deposits: MutableList<Price> = mutableListOf()
                repeat(depositsSize, { deposits.add(Price.CREATOR.createFromParcel(source)) })

                // Nonzero restores true, matching the 1 or 0 written for isGroupAppointment.
                val isGroupAppointment = source.readInt() != 0

                val additionalServicesSize = source.readInt()
                val additionalServices: MutableList<AdditionalService> = mutableListOf()
                repeat(additionalServicesSize, { additionalServices.add(AdditionalService.CREATOR.createFromParcel(source)) })

                // Mirrors the presence flag: with discounts null and couponDiscounts empty, the
                // tail reads 0, then 1 and 0, giving null and an empty list.
                val isDiscounts = source.readInt() != 0
                var discounts: MutableList<Discount>? = null

                if (isDiscounts) {
                    val discountsSize = source.readInt()
                    discounts = mutableListOf()
                    repeat(discountsSize, { discounts.add(Discount.CREATOR.createFromParcel(source)) })
                }

                val isCouponDiscounts =source.readInt() != 0
                var couponDiscounts: MutableList<Discount>? = null

                if (isCouponDiscounts) {
                    val couponDiscountsSize = source.readInt()
                    couponDiscounts = mutableListOf()
                    repeat(couponDiscountsSize, { couponDiscounts.add(Discount.CREATOR.createFromParcel(source)) })
                }

                // Named arguments keep each value matched to its field, even though the reads
                // above follow parcel order rather than constructor order.
                return BookingService(
                        id = id,
                        image = image,
                        title = title,
                        description = description,
                        duration = duration,
                        prices = prices,
                        deposits = deposits,
                        isGroupAppointment = isGroupAppointment,
                        additionalServices = additionalServices,
                        discounts = discounts,
                        couponDiscounts = couponDiscounts
                )
            }

            override fun newArray(size: Int): Array<BookingService?> {
                return arrayOfNulls(size)
            }
        }
    }
}
