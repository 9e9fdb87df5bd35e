/*
 * Holds a chat message's text and an optional server attachment, and writes them to an Android
 * Parcel and rebuilds them from one in the same order: the body string, then an int flag, then the
 * attachment only when the flag is 1.
 */
package com.ralvevex.app13807.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.serverattachment.ServerAttachment

data class ChatInitialMessage @JvmOverloads constructor(
    var body: String,
    var attachment: ServerAttachment? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(body)
        if (attachment != null) {
            dest.writeInt(1)
            attachment?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatInitialMessage> {
        override fun createFromParcel(parcelIn: Parcel) = ChatInitialMessage(parcelIn.readString(), parcelIn.run {
            // A 0 flag means writeToParcel had no attachment, so nothing more is read.
            if (readInt() == 0) {
                return@run null
            }

            return@run ServerAttachment.CREATOR.createFromParcel(this)
        })

        override fun newArray(size: Int): Array<ChatInitialMessage?> = arrayOfNulls(size)
    }
}
