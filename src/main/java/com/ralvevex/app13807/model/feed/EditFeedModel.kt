/*
 * Gson-mapped data class whose fields bind to JSON keys matching their names; all have defaults,
 * so it can be built empty.
 */
package com.ralvevex.app13807.model.feed

import com.ralvevex.app13807.model.OpenGraph
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

/**
 * id defaults to 1, not 0, and isWithTitle is a nullable String rather than a Boolean.
 */
data class EditFeedModel(
    @SerializedName("id")
    var id: Int = 1,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("isWithTitle")
    val isWithTitle: String? = null,
    @SerializedName("attachments")
    var attachments: List<ServerAttachment>? = null,
    @SerializedName("openGraph")
    var openGraph: OpenGraph? = null
)
