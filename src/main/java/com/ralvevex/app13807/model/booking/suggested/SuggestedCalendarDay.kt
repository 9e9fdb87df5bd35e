/*
 * Represents one calendar day and the booking combinations offered on it; the JSON key "day" fills
 * the date property. The parcel holds the date as a serialized Joda value, then a combination
 * count, then each combination tree as written by Combination itself.
 */
package com.ralvevex.app13807.model.booking.suggested

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

data class SuggestedCalendarDay(

    @SerializedName("day")
    val date: LocalDateTime,

    @SerializedName("combinations")
    val combinations: List<Combination>

) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SuggestedCalendarDay> {

            override fun createFromParcel(source: Parcel): SuggestedCalendarDay {
                // The date must be read first because writeToParcel writes it first, and the cast
                // expects the serialized object to be a LocalDateTime.
                val date = source.readSerializable() as LocalDateTime
                val combinationsSize = source.readInt()
                val combinations = ArrayList<Combination>(combinationsSize)

                for (index in 0 until combinationsSize) {
                    // Each call consumes a whole combination including its nested children, so the
                    // loop steps over entries of varying length by count, not by byte size.
                    combinations.add(Combination.CREATOR.createFromParcel(source))
                }
                return SuggestedCalendarDay(date, combinations)
            }

            override fun newArray(size: Int): Array<SuggestedCalendarDay?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeSerializable(date)
        parcel.writeInt(combinations.size)
        for (combination in combinations) {
            combination.writeToParcel(parcel, 0)
        }
    }
}
