package com.ralvevex.app13807.model.account.mynotoficationmodel

import com.google.gson.annotations.SerializedName

/**
 * One entry of the user's notification list: who did what, and when (epoch milliseconds).
 */
data class MyNotificationModel(@SerializedName("firstName") val firstName: String?,
                               @SerializedName("lastName") val lastName: String?,
                               @SerializedName("userAvatarName") val userAvatarName: String?,
                               @SerializedName("action") val action: String?,
                               @SerializedName("actionTime") val actionTime: Long)
