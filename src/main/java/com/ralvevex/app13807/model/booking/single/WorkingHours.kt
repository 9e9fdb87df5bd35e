/*
 * Holds one working-hours window as two Joda times and an integer duration. Gson maps it from the
 * JSON keys given, and it is passed between Android components as a Parcelable whose layout is
 * start time, end time, then duration.
 */
package com.ralvevex.app13807.model.booking.single

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalTime

data class WorkingHours(

    @SerializedName("startTime")
    val startTime: LocalTime,

    @SerializedName("endTime")
    val endTime: LocalTime,

    @SerializedName("duration")
    val duration: Int

) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkingHours> {

            override fun createFromParcel(source: Parcel): WorkingHours {
                // Kotlin evaluates these arguments left to right, so the reads must follow
                // writeToParcel's order; swapping the first two would silently invert the window.
                return WorkingHours(source.readSerializable() as LocalTime, source.readSerializable() as LocalTime, source.readInt())
            }

            override fun newArray(size: Int): Array<WorkingHours?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeSerializable(startTime)
        parcel.writeSerializable(endTime)
        parcel.writeInt(duration)
    }
}
