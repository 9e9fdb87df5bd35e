/*
 * Same shape as the feed variant, but keyed by an album file id serialized as albumFileId.
 */
package com.ralvevex.app13807.model.comment.newcomment

import com.google.gson.annotations.SerializedName

data class GalleryNewCommentModel(@SerializedName("albumFileId") val mAlbumFileId: Int,
                                  @SerializedName("text") var text: String? = null)
