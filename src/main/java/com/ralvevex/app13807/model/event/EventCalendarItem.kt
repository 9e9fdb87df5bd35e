/*
 * Marks one calendar day (key day) and whether any events fall on it (key isAny). It parcels the
 * date as a serialized object followed by the flag as 1 or 0.
 */
package com.ralvevex.app13807.model.event

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.LocalDateTime

data class EventCalendarItem(

    @SerializedName("day")
    val day: LocalDateTime,

    @SerializedName("isAny")
    val isEventsExists: Boolean

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(day)
        parcel.writeInt(if (isEventsExists) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EventCalendarItem> {

        /**
         * Reads the day and then the flag, in writeToParcel order; any non-zero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = EventCalendarItem (
            parcel.readSerializable() as LocalDateTime,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<EventCalendarItem?>(size)

    }
}
