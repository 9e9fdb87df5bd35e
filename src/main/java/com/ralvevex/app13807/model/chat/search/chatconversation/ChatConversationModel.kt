/*
 * A chat conversation as a search result. Gson fills it from JSON through the serialized names,
 * and it is passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: id, unread count, flag plus
 * type name, flag plus last message, then member count and each member. A field added on one side
 * must be added on the other at the same position.
 */
package com.ralvevex.app13807.model.chat.search.chatconversation

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.chat.chatmember.ChatMember
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ChatConversationModel(
        @SerializedName("conversationId")
        var id:                  String?,
        @SerializedName("amountOfNewMessages")
        var amountOfNewMessages: Int,
        @SerializedName("type")
        var type:                Type?,
        @SerializedName("lastMessage")
        var lastMessage:         ChatMessage?,
        @SerializedName("members")
        var members:             List<ChatMember>
) : BaseChatSearchModel(), Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel. Nothing here assigns it, so getViewType yields 0.
     */
    private var viewType: Int = 0

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<ChatConversationModel> {
            override fun createFromParcel(parcel: Parcel): ChatConversationModel {
                val id = parcel.readString()
                val amountOfNewMessages = parcel.readInt()
                // The int is a presence flag. When it is nonzero, the following string is turned
                // back into a constant by valueOf, so it must equal a declared constant name.
                val type = if (parcel.readInt() != 0) ChatConversationModel.Type.valueOf(parcel.readString()) else null
                val lastMessage = if (parcel.readInt() != 0) ChatMessage.CREATOR.createFromParcel(parcel) else null
                val list: ArrayList<ChatMember> = ArrayList<ChatMember>()
                // The member count comes before the members. For example, 2 means two ChatMember
                // bodies follow in the parcel.
                val memberItemCount: Int = parcel.readInt()
                for (i in 0 until memberItemCount) {
                    list.add(ChatMember.CREATOR.createFromParcel(parcel))
                }
                return ChatConversationModel(id, amountOfNewMessages, type, lastMessage, list)
            }

            override fun newArray(size: Int): Array<ChatConversationModel?> = arrayOfNulls(size)
        }
    }

    override fun getViewType(): Int {
        return viewType
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(amountOfNewMessages)
        if (type != null) {
            writeInt(1)
            writeString(type?.name)
        } else writeInt(0)
        if (lastMessage != null) {
            writeInt(1)
            lastMessage?.writeToParcel(dest, 0)
        } else writeInt(0)
        writeInt(members.size)
        members.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    /**
     * Gson maps the JSON values "0" to "3" onto these constants, while the parcel carries the
     * constant name instead.
     */
    enum class Type {
        @SerializedName("0") UNKNOWN_TO_SUPER_ADMIN,
        @SerializedName("1") ADMIN_TO_SUPER_ADMIN,
        @SerializedName("2") CLIENT_TO_ADMIN,
        @SerializedName("3") CLIENT_TO_CLIENT,
    }
}
