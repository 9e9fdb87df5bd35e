/*
 * Describes one session: a staff member, a service, and a start and end time. Gson reads it from
 * JSON by the names given in @SerializedName, and it is passed between Android components as a
 * Parcelable. writeToParcel writes staff, service, start and end in that order, and CREATOR
 * rebuilds the object by reading the same four values in the same order.
 */
package com.ralvevex.app13807.model.booking.single

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.booking.Staff
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.google.gson.annotations.SerializedName

import org.joda.time.LocalDateTime

data class Session(
        @SerializedName("staff")
        val staff: Staff,

        @SerializedName("service")
        val service: BookingService,

        @SerializedName("startTime")
        val startTime: LocalDateTime,

        @SerializedName("endTime")
        val endTime: LocalDateTime) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Session> = object : Parcelable.Creator<Session> {
            override fun createFromParcel(source: Parcel): Session {
                return Session(
                        staff = Staff.CREATOR.createFromParcel(source),
                        service = BookingService.CREATOR.createFromParcel(source),
                        startTime = source.readSerializable() as LocalDateTime,
                        endTime = source.readSerializable() as LocalDateTime)
            }

            override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            staff.writeToParcel(this, 0)
            service.writeToParcel(this, 0)
            // Joda LocalDateTime is Serializable, so both times go through writeSerializable and
            // are cast back on read.
            writeSerializable(startTime)
            writeSerializable(endTime)
        }
    }
}
