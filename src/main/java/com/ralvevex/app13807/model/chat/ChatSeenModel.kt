/*
 * Gson model naming a conversation and the id of a message seen there.
 */
package com.ralvevex.app13807.model.chat

import com.google.gson.annotations.SerializedName

data class ChatSeenModel(
    @SerializedName("conversationId")
    val conversationId: String,
    @SerializedName("messageId")
    val messageId: Int
)
