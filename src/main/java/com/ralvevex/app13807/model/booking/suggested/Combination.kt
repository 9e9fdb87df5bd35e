/*
 * Describes a slot that pairs a staff member and a service with start and end date-times, and
 * carries further combinations nested beneath it, so one value forms a tree. Writing walks the
 * tree depth-first: each node writes its staff, its service, both times and a child count, then
 * each child in full. Reading rebuilds the tree in the same sequence by calling CREATOR
 * recursively for every child.
 */
package com.ralvevex.app13807.model.booking.suggested

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.booking.Staff
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

data class Combination(

    @SerializedName("staff")
    val staff: Staff,

    @SerializedName("service")
    val service: BookingService,

    @SerializedName("startTime")
    val startTime: LocalDateTime,

    @SerializedName("endTime")
    val endTime: LocalDateTime,

    @SerializedName("combinations")
    val combinations: List<Combination>

) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Combination> = object : Parcelable.Creator<Combination> {

            override fun createFromParcel(source: Parcel): Combination {
                // Staff and service are read by their own creators with no type marker, so these
                // bytes must come from their writeToParcel calls below, in the same order.
                val staff = Staff.CREATOR.createFromParcel(source)
                val service = BookingService.CREATOR.createFromParcel(source)
                val startTime = source.readSerializable() as LocalDateTime
                val endTime = source.readSerializable() as LocalDateTime
                // The count tells the loop how many nested nodes follow. A leaf writes 0 and reads
                // back an empty list, which is where the recursion stops for that branch.
                val combinationsSize = source.readInt()
                val combinations = ArrayList<Combination>(combinationsSize)

                for (index in 0 until combinationsSize) {
                    // Each recursive call consumes a child's whole subtree before the next sibling
                    // is read.
                    combinations.add(Combination.CREATOR.createFromParcel(source))
                }
                return Combination(staff, service, startTime, endTime, combinations)
            }

            override fun newArray(size: Int): Array<Combination?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        staff.writeToParcel(parcel, 0)
        service.writeToParcel(parcel, 0)
        parcel.writeSerializable(startTime)
        parcel.writeSerializable(endTime)
        parcel.writeInt(combinations.size)
        for (combination in combinations) {
            combination.writeToParcel(parcel, 0)
        }
    }
}
