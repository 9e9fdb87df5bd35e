package com.ralvevex.app13807.model.account.userprofilemodel

import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.google.gson.annotations.SerializedName

/**
 * Another user's profile (Client/Profile/{id}); conversation is null until the signed-in user has
 * chatted with them.
 */
data class UserProfile(@SerializedName("id") val id: Int,
                       @SerializedName("firstName") val firstName: String?,
                       @SerializedName("lastName") val lastName: String?,
                       @SerializedName("imageName") val imageName: String?,
                       @SerializedName("conversation") val conversation: ChatConversationModel?)
