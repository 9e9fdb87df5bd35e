/*
 * Gson maps settings for sharing into one required app string and four nullable strings.
 * @SerializedName keeps each JSON key fixed, so renaming a property won't break parsing.
 */
package com.ralvevex.app13807.model.settings

import com.google.gson.annotations.SerializedName

data class ShareConfig(
        @SerializedName("app")
        val app: String,
        @SerializedName("productPattern")
        val productPattern: String?,
        @SerializedName("feedPattern")
        val feedPattern: String?,
        @SerializedName("eventPattern")
        val eventPattern: String?,
        @SerializedName("replaceableKey")
        val replaceableKey: String?
)
