package com.ralvevex.app13807.db.model.chat

import com.ralvevex.app13807.db.model.RealmConvertAdapter
import com.ralvevex.app13807.model.chat.Member
import com.ralvevex.app13807.model.chat.MemberType

import io.realm.Realm
import io.realm.RealmObject

/**
 * Realm model of a member a message was addressed to; the id stays null when the member had none.
 */
open class RChatCreateMessageMember(
    var id: Int? = null,
    var memberType: Int = 0
) : RealmObject(), RealmConvertAdapter<Member> {

    /**
     * Null input gives null; otherwise a managed row is created, which needs an open write
     * transaction.
     */
    override fun toRealmObject(realm: Realm, member: Member?): RChatCreateMessageMember? {
        member?.let {
            val rMember = realm.createObject(RChatCreateMessageMember::class.java)
            rMember.id = it.id
            rMember.memberType = it.memberType.value
            return rMember
        }
        return null
    }

    override fun fromRealm(realmObject: RealmObject?): Member? {
        (realmObject as? RChatCreateMessageMember)?.let {
            return Member(it.id, MemberType.fromValue(it.memberType))
        }
        return null
    }
}
