/*
 * Pairs a working-hours window with a list of suggested days, mapped from the JSON keys
 * "workingHours" and "days". Parceling delegates to WorkingHours and SuggestedCalendarDay: the
 * hours come first, then a day count, then each day, and each day carries its own nested
 * combinations.
 */
package com.ralvevex.app13807.model.booking.suggested

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.booking.single.WorkingHours
import com.google.gson.annotations.SerializedName

data class SuggestedCalendar(

        @SerializedName("workingHours")
        val workingHours: WorkingHours,

        @SerializedName("days")
        val days: List<SuggestedCalendarDay>

) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SuggestedCalendar> {

            override fun createFromParcel(source: Parcel): SuggestedCalendar {
                val workingHours = WorkingHours.CREATOR.createFromParcel(source)
                // This size was written right after the hours. With 3 days, for example, the loop
                // calls the day creator three times and then stops.
                val daysSize = source.readInt()
                val days = ArrayList<SuggestedCalendarDay>(daysSize)

                for (index in 0 until daysSize) {
                    days.add(SuggestedCalendarDay.CREATOR.createFromParcel(source))
                }
                return SuggestedCalendar(workingHours, days)
            }

            override fun newArray(size: Int): Array<SuggestedCalendar?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        workingHours.writeToParcel(parcel, 0)
        // The day count must be written before the days themselves so the reader knows how many to
        // consume.
        parcel.writeInt(days.size)
        for (day in days) {
            day.writeToParcel(parcel, 0)
        }
    }
}
