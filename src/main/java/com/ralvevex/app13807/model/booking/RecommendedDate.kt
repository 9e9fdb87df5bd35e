/*
 * Wraps one date, mapped by Gson from the "date" key, so it can be passed in a Parcel as a single
 * serialized LocalDateTime.
 */
package com.ralvevex.app13807.model.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

data class RecommendedDate(
        @SerializedName("date") val date: LocalDateTime
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<RecommendedDate> = object : Parcelable.Creator<RecommendedDate> {

            override fun createFromParcel(source: Parcel): RecommendedDate {

                // Reads back the one value writeToParcel wrote; the cast throws if anything other
                // than a LocalDateTime was stored.
                return RecommendedDate(source.readSerializable() as LocalDateTime)
            }

            override fun newArray(size: Int): Array<RecommendedDate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
