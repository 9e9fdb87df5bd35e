/*
 * ChatMessage is one message in a conversation. Gson fills the annotated fields, while members and
 * attachmentModel have no SerializedName key and are set in code. As a ListItem it reports type 1,
 * and as a Parcelable it is flattened by writeToParcel and rebuilt by CREATOR.createFromParcel,
 * which must read values in exactly the order they were written. Nested ChatMember, Location,
 * ServerAttachment and Member values are written inline through their own writeToParcel, so the
 * reader calls each type's createFromParcel directly.
 */
package com.ralvevex.app13807.model.chat.chatmessage

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.chat.ListItem
import com.ralvevex.app13807.model.chat.Member
import com.ralvevex.app13807.model.chat.MessageStatus
import com.ralvevex.app13807.model.chat.MessageType
import com.ralvevex.app13807.model.chat.chatmember.ChatMember
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

data class ChatMessage @JvmOverloads constructor(
    @SerializedName("id")
    var id: Int = -1,
    @SerializedName("createdOn")
    var createdOn: Long = -1,
    @SerializedName("isOwn")
    var isOwn: Boolean,
    @SerializedName("status")
    var status: MessageStatus,
    @SerializedName("owner")
    var owner: ChatMember,
    @SerializedName("type")
    var messageType: MessageType?,
    @SerializedName("conversationId")
    var conversationId: String?,
    @SerializedName("randomId")
    var randomId: String,
    @SerializedName("body")
    var body: String?,
    @SerializedName("location")
    var location: Location?,
    @SerializedName("attachments")
    var attachments: List<ServerAttachment>? = null,
    var members: List<Member>? = null,
    var attachmentModel: AttachmentModel? = null
) : ListItem(), Parcelable {
    override fun getType() = 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(createdOn)
        parcel.writeInt(if (isOwn) 1 else 0)
        parcel.writeString(status.name)
        // Owner is written inline with no class name or null marker, so it must be non-null, and
        // it is read back with ChatMember.createFromParcel.
        owner.writeToParcel(parcel, 0)
        // Each nullable value is preceded by a 1/0 presence flag. The let block ends in a call
        // that returns Unit, so the elvis branch writes 0 only when messageType itself is null.
        messageType?.let { messageType ->
            parcel.writeInt(1)
            parcel.writeString(messageType.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(conversationId)
        parcel.writeString(randomId)
        parcel.writeString(body)
        location?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // Lists are written as a flag, then a count, then each element. For example, two
        // attachments write 1, 2 and then two records. An empty list writes 1, 0 and reads back as
        // an empty list rather than null.
        attachments?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { attach ->
                attach.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        members?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { member ->
                member.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        // writeParcelable records the class name and handles null itself, so no presence flag is
        // written for attachmentModel.
        parcel.writeParcelable(attachmentModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatMessage> {
        @Suppress("DuplicatedCode")
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            val id = parcel.readInt()
            val createdOn = parcel.readLong()
            val isOwn = parcel.readInt() != 0
            val status = MessageStatus.valueOf(parcel.readString()!!)
            val owner = ChatMember.createFromParcel(parcel)
            val hasType = parcel.readInt() != 0
            var type: MessageType? = null
            if (hasType) {
                type = MessageType.valueOf(parcel.readString()!!)
            }
            val conversationId = parcel.readString()
            // randomId is written from a non-null property, so the randomId!! in the constructor
            // call holds for parcels produced by writeToParcel.
            val randomId = parcel.readString()
            val body = parcel.readString()
            val hasLocation = parcel.readInt() != 0
            var location: Location? = null
            if (hasLocation) {
                location = Location.createFromParcel(parcel)
            }
            val hasAttachments = parcel.readInt() != 0
            var attachments: ArrayList<ServerAttachment>? = null
            if (hasAttachments) {
                // The loop counts down to zero and reads one record per step, so a count of 0
                // leaves the list empty.
                var size = parcel.readInt()
                attachments = ArrayList()
                while (size != 0) {
                    attachments.add(ServerAttachment.createFromParcel(parcel))
                    size--
                }
            }
            val hasMembers = parcel.readInt() != 0
            var members: ArrayList<Member>? = null
            if (hasMembers) {
                var size = parcel.readInt()
                members = ArrayList()
                while (size != 0) {
                    members.add(Member.createFromParcel(parcel))
                    size--
                }
            }
            // The class loader is needed to create an instance of the class named in the parcel.
            val attachmentModel = parcel.readParcelable<AttachmentModel>(ChatMessage::class.java.classLoader)

            return ChatMessage(
                id,
                createdOn,
                isOwn,
                status,
                owner,
                type,
                conversationId,
                randomId!!,
                body,
                location,
                attachments,
                members,
                attachmentModel
            )
        }

        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }
}
