package com.ralvevex.app13807.model.chat

import com.ralvevex.app13807.model.chat.chatmember.ChatMember
import com.google.gson.annotations.SerializedName

/**
 * Model used to show typing status
 */
data class ChatIsTypingModel(
    @SerializedName("conversationId")
    val conversationId: String?,
    @SerializedName("member")
    val member: ChatMember?
)
