/*
 * Holds the working hours and the days of a calendar, and flattens them into a parcel in a fixed
 * order: working hours, then the day count, then each day. Nested values are written by their own
 * writeToParcel with no type marker, so createFromParcel must call the matching CREATORs in the
 * same order.
 */
package com.ralvevex.app13807.model.booking.single

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

// calendar without appointment or recommended dates
data class DefaultCalendar(
        @SerializedName("workingHours")
        val workingHours: WorkingHours,

        @SerializedName("days")
        val days: List<DefaultCalendarDay>) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DefaultCalendar> = object : Parcelable.Creator<DefaultCalendar> {
            override fun createFromParcel(source: Parcel): DefaultCalendar {
                val workingHours = WorkingHours.CREATOR.createFromParcel(source)
                val daysSize = source.readInt()
                val days = mutableListOf<DefaultCalendarDay>().apply {
                    // Reads daysSize days back to back; a count of zero leaves the list empty.
                    for (i in daysSize downTo 1) add(DefaultCalendarDay.CREATOR.createFromParcel(source))
                }
                return DefaultCalendar(
                        workingHours = workingHours,
                        days = days)
            }

            override fun newArray(size: Int): Array<DefaultCalendar?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            workingHours.writeToParcel(parcel, 0)
            writeInt(days.size)
            days.forEach { it.writeToParcel(parcel, 0) }
        }
    }
}
