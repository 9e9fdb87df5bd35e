package com.ralvevex.app13807.db.model.chat

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.chatmember.ChatMember

import io.realm.Realm
import io.realm.RealmObject

/**
 * Realm model of a message owner; the member type is stored as its Int value.
 */
open class RChatMember(
    var id: Int = 0,
    var memberType: Int = 0,
    var firstName: String? = null,
    var lastName: String? = null,
    var imageName: String? = null
) : RealmObject(), RealmConvertAdapter<ChatMember> {

    /**
     * Null input gives null; otherwise a managed row is created, which needs an open write
     * transaction.
     */
    override fun toRealmObject(realm: Realm, chatMember: ChatMember?): RChatMember? {
        chatMember?.let {
            val rChatMember = realm.createObject(RChatMember::class.java)
            rChatMember.id = it.id
            rChatMember.memberType = it.memberType.value
            rChatMember.firstName = it.firstName
            rChatMember.lastName = it.lastName
            rChatMember.imageName = it.imageName
            return rChatMember
        }
        return null
    }

    override fun fromRealm(realmObject: RealmObject?): ChatMember? {
        (realmObject as? RChatMember)?.let {
            return ChatMember(
                    id = it.id,
                    memberType = MemberType.fromValue(it.memberType),
                    firstName = it.firstName,
                    lastName = it.lastName,
                    imageName = it.imageName
            )
        }
        return null
    }
}
