/*
 * Carries a suggested-dates request. Gson maps the JSON keys onto the fields, with "startTime"
 * going to startDate, and the Parcelable methods flatten it for Android parcels. writeToParcel
 * writes a size-prefixed int list, then the date as a Serializable, then the flag as an int, and
 * CREATOR reads them back in exactly that order.
 */
package com.ralvevex.app13807.model.booking.requestmodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.LocalDateTime

data class SuggestedDatesRequestModel(
        @SerializedName("suggestions")
        val suggestions: List<Int>,

        @SerializedName("startTime")
        val startDate: LocalDateTime,

        @SerializedName("isGroupAppointment")
        val isGroupAppointment: Boolean) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SuggestedDatesRequestModel> = object : Parcelable.Creator<SuggestedDatesRequestModel> {
            override fun createFromParcel(source: Parcel): SuggestedDatesRequestModel {
                val suggestionsSize = source.readInt()
                val suggestions = mutableListOf<Int>().apply {
                    // Runs suggestionsSize times, and a size of zero gives an empty list; for
                    // suggestions [3, 5] the parcel holds 2, 3, 5 ahead of the date.
                    for (i in suggestionsSize downTo 1) {
                        add(source.readInt())
                    }
                }
                return SuggestedDatesRequestModel(
                        suggestions = suggestions,
                        startDate = source.readSerializable() as LocalDateTime,
                        isGroupAppointment = source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SuggestedDatesRequestModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(suggestions.size)
            suggestions.forEach { writeInt(it) }
            writeSerializable(startDate)
            // Any non-zero int reads back as true, so writing 1 or 0 round-trips the flag.
            writeInt(if (isGroupAppointment) 1 else 0)
        }
    }
}
