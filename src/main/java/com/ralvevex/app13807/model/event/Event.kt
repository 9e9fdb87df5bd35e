/*
 * Holds one event that Gson fills from the JSON keys given in @SerializedName and lets it pass
 * between Android components as a Parcelable. Some property names differ from their keys:
 * startDateTime fills startDate and isSubscribe fills isSubscribed. writeToParcel writes the
 * fields in a fixed order, and the CREATOR companion reads them back in that same order. Any field
 * that is added, removed or moved must therefore change on both sides together.
 */
package com.ralvevex.app13807.model.event

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

import org.joda.time.LocalDateTime

data class Event(

    @SerializedName("id")
    val id: Long,

    @SerializedName("startDateTime")
    val startDate: LocalDateTime,

    @SerializedName("endDateTime")
    val endDate: LocalDateTime?,

    @SerializedName("image")
    val image: String?,

    @SerializedName("name")
    val name: String,

    @SerializedName("attachments")
    val attachments: List<ServerAttachment>,

    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("location")
    val location: Location,

    @SerializedName("canSubscribe")
    val canSubscribe: Boolean,

    @SerializedName("isSubscribe")
    val isSubscribed: Boolean

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both dates go through Java serialization, and endDate and image may be written as null,
     * which readSerializable and readString give back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeSerializable(startDate)
        writeSerializable(endDate)
        writeString(image)
        writeString(name)
        // The size comes before the elements so createFromParcel knows how many to read; a list of
        // two attachments writes 2 followed by two attachment blocks.
        writeInt(attachments.size)
        attachments.forEach { it.writeToParcel(parcel, 0) }
        writeString(title)
        writeString(description)
        // Location is written inline with no length or null marker, so the fields after it read
        // correctly only if Location.CREATOR consumes exactly what this call writes.
        location.writeToParcel(parcel, 0)
        // Each flag is stored as 1 or 0, and the reader treats any non-zero value as true.
        writeInt(if (canSubscribe) 1 else 0)
        writeInt(if (isSubscribed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Event> {

        /**
         * This must mirror writeToParcel field for field; if the stream is misaligned, the casts
         * or the later reads fail.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Event(
                readLong(),
                readSerializable() as LocalDateTime,
                readSerializable() as LocalDateTime?,
                readString(),
                readString(),
                MutableList(readInt()) {
                    ServerAttachment.CREATOR.createFromParcel(parcel)
                },
                readString(),
                readString(),
                Location.CREATOR.createFromParcel(parcel),
                readInt() != 0,
                readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Event?>(size)

    }
}
