/*
 * Keeps a list of chat messages in Realm, keyed by conversationId so each conversation has at most
 * one row.
 */
package com.ralvevex.app13807.db.model.chat

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RChatRetryMessageTable() : RealmObject() {

    @PrimaryKey
    var conversationId: String? = null
    var retryMessages: RealmList<RChatMessage> = RealmList()

    constructor(
            conversationId: String? = null,
            retryMessages: RealmList<RChatMessage> = RealmList()
    ) : this() {
        this.conversationId = conversationId
        this.retryMessages = retryMessages
    }

}
