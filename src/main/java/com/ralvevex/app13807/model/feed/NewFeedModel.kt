/*
 * Gson model for a new feed post, with every property nullable and defaulting to null, so keys
 * missing from the JSON leave their fields null. Attachments, location and open-graph data nest as
 * their own model types.
 */
package com.ralvevex.app13807.model.feed

import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.OpenGraph
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.google.gson.annotations.SerializedName

data class NewFeedModel(

    @SerializedName("title")
    var text: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("videoName")
    var videoName: String? = null,

    @SerializedName("imageName")
    var imageName: String? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("isWithTitle")
    var isWithTitle: Boolean? = null,

    @SerializedName("attachments")
    var attachments: List<ServerAttachment>? = null,

    @SerializedName("location")
    var location: Location? = null,

    @SerializedName("openGraph")
    var openGraph: OpenGraph? = null

)
