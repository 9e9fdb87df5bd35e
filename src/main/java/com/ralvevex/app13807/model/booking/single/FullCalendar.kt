/*
 * Combines an appointment, its recommended dates and a default calendar, and parcels them in that
 * order: the appointment, then a date count followed by each date, then the calendar. Each part
 * writes itself through its own writeToParcel with no type marker, so createFromParcel must read
 * with the same CREATORs in the same sequence, or every later field is misread.
 */
package com.ralvevex.app13807.model.booking.single

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.booking.Appointment
import com.ralvevex.app13807.model.booking.RecommendedDate

data class FullCalendar(val appointment: Appointment,
                        val recommendedDates: List<RecommendedDate>,
                        val calendar: DefaultCalendar) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FullCalendar> = object : Parcelable.Creator<FullCalendar> {
            override fun createFromParcel(source: Parcel): FullCalendar {
                val appointment = Appointment.CREATOR.createFromParcel(source)
                val recommendedSize = source.readInt()
                val recommended = mutableListOf<RecommendedDate>().apply {
                    // Loops recommendedSize times; with two dates it reads two records before the
                    // calendar starts.
                    for(i in recommendedSize downTo 1) add(RecommendedDate.CREATOR.createFromParcel(source))
                }
                val calendar = DefaultCalendar.CREATOR.createFromParcel(source)
                return FullCalendar(
                        appointment = appointment,
                        recommendedDates = recommended,
                        calendar = calendar)
            }

            override fun newArray(size: Int): Array<FullCalendar?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            appointment.writeToParcel(parcel, 0)
            writeInt(recommendedDates.size)
            recommendedDates.forEach { it.writeToParcel(parcel, 0) }
            // Written last, so it must also be read last.
            calendar.writeToParcel(parcel, 0)
        }
    }
}
