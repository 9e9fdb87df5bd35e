package com.ralvevex.app13807.model.chat

import com.google.gson.annotations.SerializedName

/**
 * Conversation id model
 */
data class ConversationId(@SerializedName("conversationId") val conversationId: String?)
