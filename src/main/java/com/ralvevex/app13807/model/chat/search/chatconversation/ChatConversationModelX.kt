/*
 * Wraps a single incoming message as a client-to-client conversation with one new message, whose
 * only member is the message owner.
 */
package com.ralvevex.app13807.model.chat.search.chatconversation

import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage

fun fromMessage(message: ChatMessage) : ChatConversationModel {
    return ChatConversationModel(
        id = message.conversationId,
        amountOfNewMessages = 1,
        type = ChatConversationModel.Type.CLIENT_TO_CLIENT,
        lastMessage = message,
        members = arrayListOf(message.owner)
    )
}
