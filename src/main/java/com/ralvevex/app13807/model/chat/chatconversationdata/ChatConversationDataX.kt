/*
 * Helpers that build and inspect ChatConversationData. pendingUserId is a sentinel-coded field:
 * NO_USER (-1) means no pending user, ADMIN (0) means a chat with the admin, and any other value
 * is the id of a user whose conversation has no id yet.
 */
package com.ralvevex.app13807.model.chat.chatconversationdata

import com.ralvevex.app13807.model.account.usermodel.User
import com.ralvevex.app13807.model.account.usermodel.fullName
import com.ralvevex.app13807.model.chat.ChatInitialMessage
import com.ralvevex.app13807.model.chat.MemberType
import com.ralvevex.app13807.model.chat.chatmember.fullName
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.fullName

// pendingUserId
const val NO_USER = -1
const val ADMIN = 0

val ChatConversationData.isPendingUserAdmin: Boolean
    get() = pendingUserId == ADMIN
val ChatConversationData.hasConversationId: Boolean
    get() = conversationId != null
/**
 * Only a real user id counts: 42 gives true, while -1 and 0 both give false.
 */
val ChatConversationData.hasPendingUserId: Boolean
    get() = pendingUserId != NO_USER && pendingUserId != ADMIN

/**
 * No conversationId is set, so hasConversationId is false and the user id is kept as pending.
 */
fun initialChatRoomWithUser(user: NewUserConversationModel)
        = ChatConversationData(title = user.fullName, pendingUserId = user.id)

fun initialChatRoomWithUser(user: User)
        = ChatConversationData(title = user.fullName(), pendingUserId = user.id)

/**
 * The title comes from the first member: adminTitle if that member is ADMIN, otherwise the
 * member's full name, and "" for an empty member list; pendingUserId stays NO_USER.
 */
fun existedChatRoomWithUser(conversation: ChatConversationModel, adminTitle: String): ChatConversationData {
    val title = if (conversation.members.isNotEmpty()) {
        if (conversation.members.first().memberType == MemberType.ADMIN) adminTitle
        else conversation.members.first().fullName
    } else ""

    return ChatConversationData(title, conversation.id)
}

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?)
        = ChatConversationData(title = title, pendingUserId = ADMIN, initialMessage = initialMessage)
