/*
 * Wraps an attachment that may be local, from the server, or both, so either kind can pass through
 * a Parcel as one object. writeToParcel stores the local part with writeParcelable and the server
 * part behind an int presence flag, and Creator reads them back in that order. The companion
 * provides the static CREATOR field that Android looks for. It also has factories that fill one
 * side and leave the other null.
 */
package com.ralvevex.app13807.model.file

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.model.serverattachment.ServerAttachment

class FeedAttachment() : Parcelable {

    var localAttachment: AttachmentModel? = null
    var serverAttachment: ServerAttachment? = null

    constructor(localAttachment: AttachmentModel?, serverAttachment: ServerAttachment?) : this() {
        this.localAttachment = localAttachment
        this.serverAttachment = serverAttachment
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the class and writes a null marker when the value is null, and
        // readParcelable reads both back the same way.
        parcel.writeParcelable(localAttachment, flags)
        // Presence flag, followed by the server attachment itself when present
        val serverAttachment = serverAttachment
        if (serverAttachment != null) {
            parcel.writeInt(1)
            // This writes no class name, so after the flag the reader must call
            // ServerAttachment.CREATOR directly.
            serverAttachment.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FeedAttachment> {

        override fun createFromParcel(parcel: Parcel): FeedAttachment {
            val localAttachment = parcel.readParcelable<AttachmentModel>(FeedAttachment::class.java.classLoader)
            val serverAttachment = if (parcel.readInt() != 0) {
                ServerAttachment.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return FeedAttachment(localAttachment, serverAttachment)
        }

        override fun newArray(size: Int): Array<FeedAttachment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField turns CREATOR into a real static field, which Parcelable unmarshalling needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeedAttachment> = Creator()

        fun newLocalAttachmentInstance(localAttachment: AttachmentModel) : FeedAttachment {
            val attachment = FeedAttachment()
            attachment.localAttachment = localAttachment
            return attachment
        }

        fun newServerAttachmentInstance(serverAttachment: ServerAttachment) : FeedAttachment {
            val attachment = FeedAttachment()
            attachment.serverAttachment = serverAttachment
            return attachment
        }
    }

}
