/*
 * Gson-mapped pair of a comment id and its text; id defaults to zero.
 */
package com.ralvevex.app13807.model.comment

import com.google.gson.annotations.SerializedName

data class EditCommentModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("text") val text: String
)
