/*
 * Pairs one calendar date with its sessions, and parcels them as the date (a Serializable), then a
 * session count, then each session written by Session itself.
 */
package com.ralvevex.app13807.model.booking.single

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.LocalDateTime

data class DefaultCalendarDay(

        @SerializedName("date")
        val date: LocalDateTime,


        @SerializedName("sessions")
        val sessions: List<Session>) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DefaultCalendarDay> = object : Parcelable.Creator<DefaultCalendarDay> {
            override fun createFromParcel(source: Parcel): DefaultCalendarDay {
                // The date is read first because writeToParcel writes it before the count; a
                // change to one order must be made in the other.
                val date = source.readSerializable() as LocalDateTime
                val sessionsSize = source.readInt()
                val sessions = mutableListOf<Session>().apply {
                    // A count of 3 reads three Session records in a row; zero reads none.
                    for (i in sessionsSize downTo 1) add(Session.CREATOR.createFromParcel(source))
                }

                return DefaultCalendarDay(date = date, sessions = sessions)
            }

            override fun newArray(size: Int): Array<DefaultCalendarDay?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeSerializable(date)
            writeInt(sessions.size)
            sessions.forEach { it.writeToParcel(this, 0) }
        }
    }
}
