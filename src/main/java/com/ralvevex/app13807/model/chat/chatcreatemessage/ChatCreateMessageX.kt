/*
 * Builds outgoing ChatCreateMessage requests for a new client chat, a chat with the admin, or an
 * existing conversation, and converts between such a request and a local ChatMessage for
 * resending.
 */
package com.ralvevex.app13807.model.chat.chatcreatemessage

import com.ralvevex.app13807.model.chat.Member
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.MessageStatus
import com.ralvevex.app13807.model.chat.MessageType
import com.ralvevex.app13807.model.chat.chatmember.ChatMember
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage

/**
 * Adds one CLIENT member per id in the given order; duplicate ids are kept as separate members.
 */
fun initialWithClients(memberIds: List<Int>, message: String)
        = ChatCreateMessage(body = message, members = object : ArrayList<Member>() {init {memberIds.forEach { add(Member(id = it, memberType = MemberType.CLIENT)) }}})

/**
 * The admin member carries a null id and only the ADMIN type.
 */
fun initialWithAdmin(message: String)
        = ChatCreateMessage(body = message, members = listOf(Member(id = null, memberType = MemberType.ADMIN)))

fun conversationMessage(conversationId: String?, message: String)
        = ChatCreateMessage(body = message, conversationId = conversationId)

/**
 * Arguments are positional, so their order must follow ChatCreateMessage's constructor: body,
 * conversationId, members, randomId, attachments, location.
 */
fun fromChatMessage(message: ChatMessage)
        = ChatCreateMessage(message.body, message.conversationId, message.members, message.randomId, message.attachments, message.location)

/**
 * Rebuilds a NOT_SENT local message with the same randomId; conversationId must be non-null here
 * or this throws.
 */
fun ChatCreateMessage.createMessageToRetry(userId: Int, messageType: MessageType) = ChatMessage(messageType = messageType,
            status = MessageStatus.NOT_SENT, randomId = randomId, body = body,
            owner = ChatMember(userId, MemberType.CLIENT), conversationId = conversationId!!,
            members = members, attachments = attachments, location = location, isOwn = true)
