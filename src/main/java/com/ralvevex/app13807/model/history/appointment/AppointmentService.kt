/*
 * Carries one booked service with its name, duration, price and start and end times, readable by
 * Gson and passable through a Parcel. The price is nested through its own Parcelable methods, and
 * the two Joda dates go through Java serialization, so the reader casts each one back to
 * LocalDateTime.
 */
package com.ralvevex.app13807.model.history.appointment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

data class AppointmentService(
        @SerializedName("name") val name: String?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("price") val price: AppointmentServicePrice,
        @SerializedName("startDate") val startDate: LocalDateTime,
        @SerializedName("endDate") val endDate: LocalDateTime) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes: name, duration, price, start, then end;
     * swapping the two date reads would silently swap the times.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            AppointmentServicePrice.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as LocalDateTime,
            parcel.readSerializable() as LocalDateTime) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(duration)
        price.writeToParcel(parcel, 0)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppointmentService> {
            override fun createFromParcel(parcel: Parcel): AppointmentService {
                return AppointmentService(parcel)
            }

            override fun newArray(size: Int): Array<AppointmentService?> {
                return arrayOfNulls(size)
            }
        }
    }
}
