/*
 * Describes how a service is booked: the staff who can take it, the gap between appointments,
 * whether it is a group appointment, and its duration. Gson parses it, and it is passed around as
 * a Parcelable.
 */
package com.ralvevex.app13807.model.booking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Appointment(@SerializedName("staffs") val staffs : List<Staff>,
                       @SerializedName("timeBetweenAppointments") val timeBetweenAppointments : Int,
                       @SerializedName("isGroupAppointment") val isGroupAppointment : Boolean,
                       @SerializedName("duration") val serviceDuration : Int) : Parcelable {
    /**
     * Matches the order in writeToParcel: staff count and staff entries, gap, group flag,
     * duration. The flag reads back as true for any nonzero int.
     */
    constructor(source : Parcel) : this(readStaffs(source), source.readInt(), source.readInt() != 0, source.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest : Parcel, flags : Int) = with(dest) {
        this.writeInt(staffs.size)
        staffs.forEach { it.writeToParcel(this, 0) }
        this.writeInt(timeBetweenAppointments)
        // Booleans are written as 1 or 0 ints, which the Parcel constructor turns back into true
        // or false.
        this.writeInt(if (isGroupAppointment) 1 else 0)
        this.writeInt(serviceDuration)
    }

    companion object {
        // Reads the count and then each staff, in the order writeToParcel puts them
        private fun readStaffs(source : Parcel) : List<Staff> =
                List(source.readInt()) { Staff.CREATOR.createFromParcel(source) as Staff }

        @JvmField
        val CREATOR: Parcelable.Creator<Appointment> = object : Parcelable.Creator<Appointment> {
            override fun createFromParcel(source : Parcel) = Appointment(source)
            override fun newArray(size : Int) = arrayOfNulls<Appointment>(size)
        }
    }
}
