/*
 * ServerAttachment holds attachment metadata that Gson fills from the JSON keys in
 * @SerializedName, and that Android moves between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel form one fixed-order binary layout, so adding, removing or reordering a
 * field means changing both in the same way. location has no annotation, so Gson uses its field
 * name.
 */
package com.ralvevex.app13807.model.serverattachment

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.mediasize.MediaSize
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ServerAttachment(
        @SerializedName("synchronizeWithFacebook") var synchronizeWithFacebook: Boolean? = null,
        @SerializedName("synchronizeWithTwitter") var synchronizeWithTwitter: Boolean? = null,
        @SerializedName("url") var url: String? = null,
        @SerializedName("fileName") var fileName: String? = null,
        @SerializedName("displayName") var displayName: String? = null,
        @SerializedName("thumbnail") var thumbnail: String? = null,
        @SerializedName("type") var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
        @SerializedName("length") var length: Long? = null,
        @SerializedName("mediaSize") var mediaSize: MediaSize? = null,
        var location: Location? = null,
        @Transient var isPlaying: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag: 1 if present, 0 if null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (synchronizeWithFacebook != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (synchronizeWithFacebook!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (synchronizeWithTwitter != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (synchronizeWithTwitter!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(url)
        parcel.writeString(fileName)
        parcel.writeString(displayName)
        parcel.writeString(thumbnail)
        // The type goes out as its enum constant name and comes back through valueOf, which throws
        // if that name matches no ServerAttachmentType constant in the reading process.
        parcel.writeString(type.name)
        if (length != null) {
            parcel.writeInt(1)
            parcel.writeLong(length!!)
        } else {
            parcel.writeInt(0)
        }
        if (mediaSize != null) {
            parcel.writeInt(1)
            // MediaSize and Location write their fields inline after the flag without any class
            // marker, so the reader must call the matching creator at this exact position.
            mediaSize!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (location != null) {
            parcel.writeInt(1)
            location!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // isPlaying is @Transient, so Gson neither reads nor writes it, but it still survives
        // parceling.
        if (isPlaying != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isPlaying!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ServerAttachment> {
        override fun createFromParcel(parcel: Parcel): ServerAttachment {
            // Reads follow the write order exactly, and each flag maps 0 to null. For example, the
            // ints 1, 0 give synchronizeWithFacebook = false, while a lone 0 gives null and
            // consumes no value. readString()!! expects a non-null type name, which writeToParcel
            // always writes.
            return ServerAttachment(if (parcel.readInt() != 0) parcel.readInt() != 0 else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), ServerAttachmentType.valueOf(parcel.readString()!!), if (parcel.readInt() != 0) parcel.readLong() else null, if (parcel.readInt() != 0) parcelableCreator<MediaSize>().createFromParcel(parcel) else null, if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null, if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        override fun newArray(size: Int): Array<ServerAttachment?> {
            return arrayOfNulls(size)
        }
    }
}
