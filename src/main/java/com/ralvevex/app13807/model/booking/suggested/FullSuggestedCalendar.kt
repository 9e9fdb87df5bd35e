/*
 * Bundles an appointment, its recommended dates and a suggested calendar into one Parcelable,
 * without Gson field names. The parcel layout is the appointment, a count of recommended dates,
 * each date, then the calendar, and the creator consumes the fields in exactly that order.
 */
package com.ralvevex.app13807.model.booking.suggested

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.booking.Appointment
import com.ralvevex.app13807.model.booking.RecommendedDate

data class FullSuggestedCalendar(

        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar

) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FullSuggestedCalendar> {

            override fun createFromParcel(parcel: Parcel): FullSuggestedCalendar {
                val appointment = Appointment.CREATOR.createFromParcel(parcel)
                // The count written before the dates tells the reader where the date list ends and
                // the calendar's bytes begin.
                val recommendedDatesSize = parcel.readInt()
                val recommendedDates = ArrayList<RecommendedDate>(recommendedDatesSize)

                for (index in 0 until recommendedDatesSize) {
                    recommendedDates.add(RecommendedDate.CREATOR.createFromParcel(parcel))
                }

                // The calendar is read last because writeToParcel writes it last. Reading it
                // earlier would treat date bytes as calendar data.
                return FullSuggestedCalendar(appointment, recommendedDates, SuggestedCalendar.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<FullSuggestedCalendar?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        appointment.writeToParcel(parcel, 0)
        parcel.writeInt(recommendedDates.size)
        for (date in recommendedDates) {
            date.writeToParcel(parcel, 0)
        }
        suggestedCalendar.writeToParcel(parcel, 0)
    }
}
