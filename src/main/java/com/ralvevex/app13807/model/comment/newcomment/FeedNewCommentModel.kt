/*
 * Gson-mapped body holding a feed id and optional text; mFeedId is serialized as feedId.
 */
package com.ralvevex.app13807.model.comment.newcomment

import com.google.gson.annotations.SerializedName

data class FeedNewCommentModel(@SerializedName("feedId") val mFeedId: Int,
                               @SerializedName("text") var text: String? = null)
