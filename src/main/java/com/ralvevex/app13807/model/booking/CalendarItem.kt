/*
 * Bundles staff, booking services, time slots and a free flag into one value that can travel
 * through an Android Parcel. writeToParcel writes each list as a count followed by its items, and
 * CREATOR reads them back in exactly the same order, so the two must change together.
 */
package com.ralvevex.app13807.model.booking

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

data class CalendarItem(
        val staffs: List<Staff>,
        val services: List<BookingService>,
        val times: List<LocalDateTime>,
        val isFree: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(staffs.size)
        staffs.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(services.size)
        services.forEach { it.writeToParcel(dest, 0)}
        dest.writeInt(times.size)
        // Each time is stored through Java serialization, and the reader casts it back to
        // LocalDateTime.
        times.forEach { dest.writeSerializable(it) }

        dest.writeInt(if (isFree) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<CalendarItem> = object : Parcelable.Creator<CalendarItem> {

            override fun createFromParcel(source: Parcel): CalendarItem {
                val staffsSize = source.readInt()

                val staffs = mutableListOf<Staff>()
                // Staff's own CREATOR consumes exactly the fields Staff.writeToParcel wrote, which
                // leaves the parcel at the services count.
                repeat(staffsSize, { staffs.add(Staff.CREATOR.createFromParcel(source)) })

                val servicesSize = source.readInt()

                val services = mutableListOf<BookingService>()
                repeat(servicesSize, { services.add(BookingService.CREATOR.createFromParcel(source)) })

                val timesSize = source.readInt()
                val times = mutableListOf<LocalDateTime>()
                repeat(timesSize, { times.add(source.readSerializable() as LocalDateTime) })

                // Any nonzero int reads as true, so the 1 written for a free item restores isFree
                // as true.
                val isFree = source.readInt() != 0

                return CalendarItem(staffs, services, times, isFree)
            }

            override fun newArray(size: Int): Array<CalendarItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
