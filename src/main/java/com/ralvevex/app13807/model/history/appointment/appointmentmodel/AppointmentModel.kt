/*
 * Holds one booking record, with Gson field names for JSON mapping, and lets Android pass it
 * between components as a Parcelable. The secondary constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Each nested service, staff member
 * and currency is written by its own writeToParcel and read back through its CREATOR. Each list is
 * preceded by its size.
 */
package com.ralvevex.app13807.model.history.appointment.appointmentmodel

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.history.appointment.AppointmentService
import com.ralvevex.app13807.model.history.appointment.AppointmentStaff
import com.ralvevex.app13807.model.settings.Currency
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

data class AppointmentModel(
    @SerializedName("bookingInfoId") val bookingInfoId: Int,
    @SerializedName("isAbleToCancel") val isAbleToCancel: Boolean,
    @SerializedName("bookingDate") val bookingDate: LocalDateTime,
    @SerializedName("status") var status: AppointmentStatus?,
    @SerializedName("referenceNumber") val referenceNumber: String,
    @SerializedName("id") val bookingId: Int,
    @SerializedName("deposit") val deposit: Double,
    @SerializedName("discount") val discount: Double,
    @SerializedName("duration") val duration: Int,
    @SerializedName("price") val price: Double,
    @SerializedName("appointments") val appointmentServices: List<AppointmentService>,
    @SerializedName("staffs") val appointmentStaffs: List<AppointmentStaff>,
    @SerializedName("currency") val currency: Currency
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readSerializable() as LocalDateTime,
        if (parcel.readInt() != 0) AppointmentStatus.valueOf(parcel.readString()!!) else null,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        ArrayList<AppointmentService>().apply {
            // The count written before each list sets how many items to read, so a count of 0
            // yields an empty list.
            repeat(parcel.readInt()) {
                add(AppointmentService.CREATOR.createFromParcel(parcel) as AppointmentService)
            }
        },
        ArrayList<AppointmentStaff>().apply {
            repeat(parcel.readInt()) {
                add(AppointmentStaff.CREATOR.createFromParcel(parcel) as AppointmentStaff)
            }
        },
        Currency.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bookingInfoId)
        // The reader turns any nonzero int back into true.
        dest.writeInt((if (isAbleToCancel) 1 else 0))
        dest.writeSerializable(bookingDate)
        // The Elvis branch runs only when status is null, because the let block ends in
        // writeString, which returns Unit and never null.
        status?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(referenceNumber)
        dest.writeInt(bookingId)
        dest.writeDouble(deposit)
        dest.writeDouble(discount)
        dest.writeInt(duration)
        dest.writeDouble(price)
        dest.writeInt(appointmentServices.size)
        for (service in appointmentServices) {
            service.writeToParcel(dest, 0)
        }
        dest.writeInt(appointmentStaffs.size)
        for (staff in appointmentStaffs) {
            staff.writeToParcel(dest, 0)
        }
        currency.writeToParcel(dest, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<AppointmentModel> {
        override fun createFromParcel(parcel: Parcel): AppointmentModel {
            return AppointmentModel(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentModel?> {
            return arrayOfNulls(size)
        }
    }
}
