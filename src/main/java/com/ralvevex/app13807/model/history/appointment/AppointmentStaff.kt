/*
 * Holds a staff member's name, image name and comment, all nullable, for Gson and Parcel
 * transport. writeString and readString both accept null, so each field round-trips as either null
 * or text.
 */
package com.ralvevex.app13807.model.history.appointment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppointmentStaff(@SerializedName("name") val name: String?,
                            @SerializedName("imageName") val imageName: String?,
                            @SerializedName("comment") val comment: String?) : Parcelable {
    /**
     * The three strings share one type, so a wrong read order would not fail but would move values
     * between fields; keep it matched to writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imageName)
        parcel.writeString(comment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppointmentStaff> {
            override fun createFromParcel(parcel: Parcel): AppointmentStaff {
                return AppointmentStaff(parcel)
            }

            override fun newArray(size: Int): Array<AppointmentStaff?> {
                return arrayOfNulls(size)
            }
        }
    }
}
