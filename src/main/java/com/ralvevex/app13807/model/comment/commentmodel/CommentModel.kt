/*
 * Gson-mapped comment record that nests replies as further CommentModel objects in commentAnswers,
 * so comments form a tree.
 */
package com.ralvevex.app13807.model.comment.commentmodel

import com.ralvevex.app13807.model.Owner
import com.ralvevex.app13807.model.account.OwnerType
import com.google.gson.annotations.SerializedName

/**
 * ownerType has no default, so every Kotlin construction must pass it; isClient compares it with
 * OwnerType.CLIENT. text is var and can be changed in place.
 */
data class CommentModel(@SerializedName("id") val id: Int = 0,
                        @SerializedName("text") var text: String? = null,
                        @SerializedName("createdOn") val createdOn: Long = 0,
                        @SerializedName("owner") val commentOwner: Owner? = null,
                        @SerializedName("ownerType") val ownerType: OwnerType,
                        @SerializedName("commentAnswers") val commentAnswers: MutableList<CommentModel> = arrayListOf(),
                        @SerializedName("feedId") val feedId: Int = 0,
                        @SerializedName("parentCommentId") val parentCommentId: Int = 0)
