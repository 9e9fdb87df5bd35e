/*
 * Gson payload naming, by feedId, the feed item whose like state is toggled.
 */
package com.ralvevex.app13807.model.feed

import com.google.gson.annotations.SerializedName

data class ToggleFeedLikeModel(

    @SerializedName("feedId")
    val feedId: Int

)
