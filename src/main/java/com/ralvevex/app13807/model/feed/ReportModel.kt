/*
 * Gson payload reporting a feed item by its feedId, together with a numeric reason code.
 */
package com.ralvevex.app13807.model.feed

import com.google.gson.annotations.SerializedName

data class ReportModel(

    @SerializedName("feedId")
    val feedId: Int,

    @SerializedName("reason")
    val reason: Int

)
