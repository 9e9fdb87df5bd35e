/*
 * Parcelable bundle of what a chat screen needs: a title, an optional conversation id, an optional
 * initial message and a pending user id. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, so changing one side without the other corrupts every later
 * field.
 */
package com.ralvevex.app13807.model.chat.chatconversationdata

import android.os.Parcel
import android.os.Parcelable

import com.ralvevex.app13807.model.chat.ChatInitialMessage

data class ChatConversationData @JvmOverloads constructor(
        var title: String,
        var conversationId: String? = null,
        var initialMessage: ChatInitialMessage? = null,
        var pendingUserId: Int = NO_USER) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt().let { if (it != 0) ChatInitialMessage.CREATOR.createFromParcel(source) else null },
        source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(conversationId)
        // This 1/0 flag is needed because Parcel has no null marker for a nested Parcelable
        // written this way.
        dest.writeInt((if (initialMessage != null) 1 else 0))
        initialMessage?.writeToParcel(dest, 0)
        dest.writeInt(pendingUserId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatConversationData> = object : Parcelable.Creator<ChatConversationData> {
            override fun createFromParcel(source: Parcel): ChatConversationData = ChatConversationData(source)
            override fun newArray(size: Int): Array<ChatConversationData?> = arrayOfNulls(size)
        }
    }
}
