/*
 * Maps a chat message between the app's ChatMessage model and a Realm-stored RChatMessage.
 * toRealmObject creates a managed row and copies the plain fields into it. It stores status and
 * type as ints and hands the owner, location, attachments and members to their own converters or
 * to RealmUtils. fromRealm walks the same fields back and rebuilds the enums with fromValue.
 */
package com.ralvevex.app13807.db.model.chat

import com.ralvevex.app13807.db.RealmUtils
import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.db.model.file.RServerAttachment
import com.ralvevex.app13807.model.chat.MessageStatus
import com.ralvevex.app13807.model.chat.MessageType
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject

open class RChatMessage() : RealmObject(), RealmConvertAdapter<ChatMessage> {

    var id: Int = 0
    var createdOn: Long = 0
    var isOwn: Boolean = false
    /**
     * Holds MessageStatus.statusValue; messageType below holds MessageType.value, and both are
     * turned back through fromValue.
     */
    var status: Int = 0
    var rOwner: RChatMember? = null
    var messageType: Int = 0
    var conversationId: String? = null
    var randomId: String? = null
    var body: String? = null
    var attachments: RealmList<RServerAttachment>? = null
    var members: RealmList<RChatCreateMessageMember>? = null
    var rLocation: RLocation? = null

    /**
     * Sets every column except attachments and members, which stay null, so fromRealm would throw
     * on an instance built here.
     */
    constructor(
            id: Int = 0,
            createdOn: Long = 0,
            isOwn: Boolean = false,
            status: Int = 0,
            rOwner: RChatMember? = null,
            messageType: Int = 0,
            conversationId: String? = null,
            randomId: String? = null,
            body: String? = null,
            rLocation: RLocation? = null

    ) : this() {
        this.id = id
        this.createdOn = createdOn
        this.isOwn = isOwn
        this.status = status
        this.rOwner = rOwner
        this.messageType = messageType
        this.conversationId = conversationId
        this.randomId = randomId
        this.body = body
        this.rLocation = rLocation
    }


    override fun toRealmObject(realm: Realm, chatMessage: ChatMessage?): RChatMessage? {
        chatMessage?.let {
            // createObject adds a new row to the Realm, so this must run inside a write
            // transaction, and each call adds another row even for a repeated id.
            val rChatMessage = realm.createObject(RChatMessage::class.java)
            rChatMessage.id = chatMessage.id
            rChatMessage.createdOn = chatMessage.createdOn
            rChatMessage.isOwn = chatMessage.isOwn
            rChatMessage.status = chatMessage.status.statusValue
            // The cast requires a non-null result, so if the owner conversion returns null this
            // line throws.
            rChatMessage.rOwner = RChatMember().toRealmObject(realm, chatMessage.owner) as RChatMember
            rChatMessage.messageType = chatMessage.messageType!!.value
            rChatMessage.conversationId = chatMessage.conversationId
            rChatMessage.randomId = chatMessage.randomId
            rChatMessage.body = chatMessage.body
            rChatMessage.rLocation = RLocation().toRealmObject(realm, chatMessage.location)
            // The lists are filled after the parent row exists, with a blank instance serving as
            // the element converter.
            RealmUtils.fillRealmList(realm, rChatMessage.attachments, chatMessage.attachments, RServerAttachment())
            RealmUtils.fillRealmList(realm, rChatMessage.members, chatMessage.members, RChatCreateMessageMember())
            return rChatMessage
        }
        return null
    }

    override fun fromRealm(realmObject: RealmObject?): ChatMessage? {
        (realmObject as? RChatMessage)?.let {
            // The !! calls require owner, randomId, attachments and members to be set; if one is
            // missing, this throws NullPointerException instead of returning null.
            return ChatMessage(
                    id = it.id,
                    createdOn = it.createdOn,
                    isOwn = it.isOwn,
                    status = MessageStatus.fromValue(it.status),
                    owner = it.rOwner?.fromRealm(it.rOwner)!!,
                    messageType = MessageType.fromValue(it.messageType),
                    conversationId = it.conversationId,
                    randomId = it.randomId!!,
                    body = it.body,
                    location = it.rLocation?.fromRealm(it.rLocation),
                    attachments = RealmUtils.createListFromRealmList(it.attachments!!, RServerAttachment()),
                    members = RealmUtils.createListFromRealmList(it.members!!, RChatCreateMessageMember())
            )
        }
        return null
    }


}
