/*
 * Request body for creating a chat message, sent through Gson; each SerializedName fixes the JSON
 * key, so renaming a property does not change the payload.
 */
package com.ralvevex.app13807.model.chat.chatcreatemessage

import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.chat.Member
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.util.generateChatRandomId
import com.google.gson.annotations.SerializedName

/**
 * randomId gets a fresh generated value on each construction unless one is passed, and
 * JvmOverloads lets Java callers omit trailing defaulted arguments.
 */
data class ChatCreateMessage @JvmOverloads constructor(@SerializedName("body") internal val body: String?,
                             @SerializedName("conversationId") internal val conversationId: String? = null,
                             @SerializedName("members") internal var members: List<Member>? = null,
                             @SerializedName("randomId") var randomId: String = generateChatRandomId(),
                             @SerializedName("attachments") var attachments: List<ServerAttachment>? = null,
                             @SerializedName("location") var location: Location? = null)
